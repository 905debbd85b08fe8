/*
 * Logs receipt, then starts the incoming-call preparation service with the params, which may be
 * null and are passed through unchanged.
 */
package com.skt.nugumobilecall

import android.app.Service
import android.os.Build
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.call.incomingCallPrepareIntent

class FcmCallStarter(
    private val service: Service,
    private val params: Map<*, *>?
): Starter {
    override fun start() {
        NuguLogger.debug("mqtt: fcm 수신")
        val intent = service.incomingCallPrepareIntent(params)

        // Android O and later use startForegroundService, and the started service must then
        // promptly call startForeground; older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.startForegroundService(intent)
        } else {
            service.startService(intent)
        }
    }
}
