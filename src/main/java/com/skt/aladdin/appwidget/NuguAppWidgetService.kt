/*
 * Handles widget lifecycle intents off the main thread as a JobIntentService. enqueueUpdate queues
 * intents built by the AppWidgetIntents helpers, and onHandleWork dispatches them by action. The
 * update and options-changed actions reload the logo bitmaps, look up the device nickname, and
 * push RemoteViews built by one shared NuguAppWidget. Deleting and disabling edit that widget's
 * stored configs, and enabling requests the device list.
 */
package com.skt.aladdin.appwidget

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.RemoteViews

import androidx.core.app.JobIntentService

import com.skt.aladdin.NuguApplication
import com.skt.aladdin.audio.DeviceManager
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NuguLogger

import java.util.concurrent.TimeUnit

class NuguAppWidgetService : JobIntentService() {
    companion object {
        /**
         * JobIntentService expects one fixed job id per service class, and every enqueue here uses
         * it.
         */
        private const val JOB_ID = 1000

        fun enqueueUpdate(intent: Intent) {
            enqueueWork(NuguApplication.getInstance().applicationContext, NuguAppWidgetService::class.java, JOB_ID, intent)
        }
    }

    /**
     * Resolved lazily because the service has no base context yet while its fields are
     * initialised.
     */
    private val appWidgetManager: AppWidgetManager by lazy {
        AppWidgetManager.getInstance(this)
    }
    private val widget = NuguAppWidget()

    private fun buildRemoteViews(appWidgetId: Int, deviceName: String): RemoteViews {
        return widget.buildRemoteViews(this, appWidgetId, deviceName)
    }

    private val deviceNickname: String
        get() =
            if (DeviceInfo2.getRefreshToken() != null)
                try {
                    // Blocks for at most 200 ms waiting for the first selected-device value. A
                    // timeout or any other exception is logged and yields "", and a missing device
                    // or nickname also yields "".
                    DeviceManager.selectedDevice.timeout(200, TimeUnit.MILLISECONDS).blockingFirst().value?.deviceNickName
                            ?: ""
                } catch (e: Exception) {
                    NuguLogger.logException(e)
                    ""
                }
            else
                ""

    private fun onWidgetsDeleted(appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            widget.removeConfig(appWidgetId)
        }
    }

    @SuppressLint("CheckResult")
    private fun onWidgetEnabled() {
        try {
            // Fire-and-forget: the result is discarded. Errors thrown at subscribe time and errors
            // emitted by the stream are both only logged.
            DeviceManager.fetchDeviceList().subscribe({}, { NuguLogger.logException(it) })
        } catch (e: Exception) {
            NuguLogger.logException(e)
        }
    }

    private fun updateWidgets(appWidgetIds: IntArray) {
        // Read once per batch, so several widgets cost a single blocking lookup.
        val deviceName = deviceNickname
        for (appWidgetId in appWidgetIds) {
            updateWidgetView(appWidgetId, deviceName)
        }
    }

    private fun updateWidget(appWidgetId: Int) {
        updateWidgetView(appWidgetId, deviceNickname)
    }

    private fun updateWidgetView(appWidgetId: Int, deviceName: String) {
        appWidgetManager.updateAppWidget(appWidgetId, buildRemoteViews(appWidgetId, deviceName))
    }

    override fun onHandleWork(intent: Intent) {
        // Intents with no action, or with an action not listed below, are ignored.
        val action = intent.action ?: return
        when (action) {
            AppWidgetManager.ACTION_APPWIDGET_DELETED -> {
                onWidgetsDeleted(intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) ?: intArrayOf())
            }
            AppWidgetManager.ACTION_APPWIDGET_ENABLED -> {
                onWidgetEnabled()
            }
            AppWidgetManager.ACTION_APPWIDGET_DISABLED -> {
                widget.clearConfigs()
            }
            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED -> {
                // The bitmaps are decoded before building because applyConfig sets the text logo
                // from them.
                widget.initLogoBitmaps(this)
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                // 0 is the default when the extra is missing and equals
                // AppWidgetManager.INVALID_APPWIDGET_ID, so nothing is pushed in that case.
                if (appWidgetId != 0) {
                    updateWidget(appWidgetId)
                }
            }
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                widget.initLogoBitmaps(this)
                updateWidgets(intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) ?: intArrayOf())
            }
            else -> return
        }
    }
}
