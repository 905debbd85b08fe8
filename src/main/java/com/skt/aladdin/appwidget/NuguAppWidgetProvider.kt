/*
 * Receives the platform's widget broadcasts. Each one is turned into an intent built by a Context
 * extension and passed to NuguAppWidgetService.enqueueUpdate, so no views are drawn in this
 * receiver.
 */
package com.skt.aladdin.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle

/**
 * The widget's broadcast entry: each callback hands its ids to NuguAppWidgetService, which draws
 * and stores the widgets.
 */
class NuguAppWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        NuguAppWidgetService.enqueueUpdate(context.appWidgetUpdateIntent(appWidgetIds))
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?) {
        // newOptions is not forwarded; the intent carries only the widget id.
        NuguAppWidgetService.enqueueUpdate(context.appWidgetOptionsChangedIntent(appWidgetId))
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        NuguAppWidgetService.enqueueUpdate(context.appWidgetDeletedIntent(appWidgetIds))
    }

    override fun onEnabled(context: Context) {
        // The platform calls onEnabled when the first widget of this provider is placed and
        // onDisabled when the last one is removed, so these intents carry no ids.
        NuguAppWidgetService.enqueueUpdate(context.appWidgetEnabledIntent())
    }

    override fun onDisabled(context: Context) {
        NuguAppWidgetService.enqueueUpdate(context.appWidgetDisabledIntent())
    }
}
