/*
 * Builds explicit intents for NuguAppWidgetService, each carrying one standard app-widget action
 * plus the extras that action's handler reads. They are meant for
 * NuguAppWidgetService.enqueueUpdate, whose onHandleWork switches on the action and reads the ids
 * back under the same AppWidgetManager keys.
 */
package com.skt.aladdin.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

fun Context.appWidgetDeletedIntent(appWidgetIds: IntArray): Intent {
    return Intent(this, NuguAppWidgetService::class.java)
            .setAction(AppWidgetManager.ACTION_APPWIDGET_DELETED)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
}

fun Context.appWidgetUpdateIntent(appWidgetIds: IntArray): Intent {
    return Intent(this, NuguAppWidgetService::class.java)
            .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
}

/**
 * Carries no extras, since the service's enabled and disabled branches read none.
 */
fun Context.appWidgetEnabledIntent(): Intent {
    return Intent(this, NuguAppWidgetService::class.java)
            .setAction(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
}

fun Context.appWidgetDisabledIntent(): Intent {
    return Intent(this, NuguAppWidgetService::class.java)
            .setAction(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
}

/**
 * Sends one id only; the service skips the update when that id is missing or 0.
 */
fun Context.appWidgetOptionsChangedIntent(appWidgetId: Int): Intent {
    return Intent(this, NuguAppWidgetService::class.java)
            .setAction(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
}
