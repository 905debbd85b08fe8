/*
 * Starts or refreshes the MQTT connection service in response to broadcasts, and schedules those
 * same broadcasts as exact wake-up alarms. onReceive does nothing unless isCallUser is true, then
 * chooses what to start from the intent action. scheduleAt builds a PendingIntent aimed back at
 * this receiver, so a fired alarm comes back through onReceive with the same action string.
 */
package com.skt.nugumobilecall.call.mqtt

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NuguLogger
import org.jetbrains.anko.alarmManager

class MqttBroadcastReceiver : BroadcastReceiver() {

    /**
     * Re-read on every access, so a change in DeviceInfo2.isAnalyticsOn() takes effect on the next
     * broadcast.
     */
    private val isCallUser: Boolean
        get() = DeviceInfo2.isAnalyticsOn()

    override fun onReceive(context: Context, intent: Intent?) {
        NuguLogger.let { nuguLogger ->
            nuguLogger.debug("mqtt: MqttBroadcastReceiver 가 받음")
            nuguLogger.debug("mqtt: action: ${intent?.action}")
        }

        // When false, only logs and returns, so no service is started for any action.
        isCallUser.takeIf { it } ?: let {
            NuguLogger.debug("mqtt: not a call user")
            return
        }


        // A null intent or an unlisted action matches no branch and is ignored.
        when (intent?.action) {
            "com.skt.nugumobilecall.call.mqtt.ACTION_START_MQTT_SERVICE" -> {
                context.startService(context.createMqttServiceIntent())
            }
            Intent.ACTION_BOOT_COMPLETED -> {
                // From API 26 on, a boot broadcast starts NuguCallMqttStarterService as a
                // foreground service; older versions start the MQTT service intent directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(
                        Intent(
                            context,
                            NuguCallMqttStarterService::class.java
                        )
                    )
                } else {
                    context.startService(context.createMqttServiceIntent())
                }
            }
            "com.skt.nugumobilecall.call.mqtt.ACTION_MQTT_SERVER_INFO_CHECK" -> {
                context.startService(
                    context.createMqttServiceIntent(
                        "com.skt.nugumobilecall.call.mqtt.ACTION_MQTT_SERVER_INFO_CHECK"
                    )
                )
            }
        }
    }

    companion object AlarmScheduler {
        /**
         * Converts a delay to wall-clock time: a delay of 60000 ms gives an alarm at the current
         * time plus one minute.
         */
        fun scheduleAfter(context: Context, action: String, triggerAfterMillis: Long) =
            scheduleAt(context, action, System.currentTimeMillis() + triggerAfterMillis)

        fun scheduleAt(
            context: Context,
            action: String,
            triggerAtMillis: Long
        ) {
            val nuguLogger = NuguLogger
            val applicationContext = context.applicationContext
            // The explicit component plus the action is what onReceive later matches on when the
            // alarm fires.
            val i = Intent(applicationContext, MqttBroadcastReceiver::class.java)
                .setAction(action)

            // Each supported action gets its own request code so the alarms don't replace each other
            val requestCode = when (action) {
                "com.skt.nugumobilecall.call.mqtt.ACTION_START_MQTT_SERVICE" ->
                    10001
                "com.skt.nugumobilecall.call.mqtt.ACTION_MQTT_SERVER_INFO_CHECK" -> 10002
                else -> {
                    // An unsupported action schedules nothing.
                    nuguLogger.debug("mqtt: alarm request with no action")
                    return
                }
            }
            // With the same request code and intent, rescheduling an action replaces its earlier
            // alarm instead of adding a second one.
            val pendingIntent = PendingIntent.getBroadcast(
                applicationContext,
                requestCode,
                i,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            // RTC_WAKEUP uses wall-clock time and wakes the device; from API 23 the alarm may also
            // fire while the device is idle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                applicationContext.alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent
                )
            else
                applicationContext.alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent
                )
        }
    }
}
