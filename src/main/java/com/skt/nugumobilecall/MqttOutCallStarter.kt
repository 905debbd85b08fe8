/*
 * Logs an outgoing-call request, then starts the outgoing-call service from its parameters, with
 * the same background check and version switch as MqttCallStarter.
 */
package com.skt.nugumobilecall

import android.app.Service
import android.os.Build
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.util.BackgroundRestrictions
import com.skt.nugumobilecall.call.nuguOutCallServiceStartIntent
import com.skt.nugumobilecall.util.CallEnvironment

class MqttOutCallStarter(
    private val service: Service,
    private val params: Map<*, *>?
): Starter {
    override fun start() {
        NuguLogger.debug("mqtt: mqtt outcall 요청 수신")

        // The notice is shown whenever background use is restricted; the early return happens only
        // when the app is also in the background.
        if (BackgroundRestrictions.isBackgroundRestricted()) {
            CallEnvironment.showBackgroundBlockedNotification()
            if (ForegroundAwareApplication.instance.isInBackground()) {
                return
            }
        }

        // Null params end the call quietly after the log line.
        params?.let {
            val intent = service.nuguOutCallServiceStartIntent(it)
            // From O on, the started service must call startForeground promptly, or the platform
            // stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.startForegroundService(intent)
            } else {
                service.startService(intent)
            }
        }
    }
}
