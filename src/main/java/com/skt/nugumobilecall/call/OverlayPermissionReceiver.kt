/*
 * Waits until the phone returns to idle, then stops listening and, on Android M or later, posts an
 * ongoing heads-up notification that opens this app's overlay-permission settings. onReceive only
 * acts when the call state is idle. Any broadcast received during a call is ignored, and the
 * receiver stays registered. The notification id comes from the class name, so posting it again
 * replaces the earlier notice.
 */
package com.skt.nugumobilecall.call

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.app.NotificationManagerCompat
import com.skt.nugumobilebase.common.AppInfo
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilecall.R

class OverlayPermissionReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Derived from the class's simple name, so the id stays the same every time the
         * notification is posted.
         */
        private val notificationId = OverlayPermissionReceiver::class.java.simpleName.hashCode()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        if (telephonyManager.callState == TelephonyManager.CALL_STATE_IDLE) {
            // Unregisters through the application context, so the receiver must have been
            // registered there or this call throws.
            context.applicationContext.unregisterReceiver(this)

            // The overlay-permission settings screen only exists from Android M, so older versions
            // skip the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showOverlayPermissionNotification(context)
            }
        }
    }

    private fun showOverlayPermissionNotification(context: Context) {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${AppInfo.packageName}")
        )

        val showOverlayPermissionIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )

        val message = context.getString(R.string.call_overlay_permission_popup)

        // Posts with an empty title, the message text, and tapping opens the settings screen.
        val notification = NotificationHelper.buildNotification(
            context,
            NotificationHelper.ChannelType.HeadUpCall, "", message, showOverlayPermissionIntent
        ).setOngoing(true)
            .build()

        NotificationManagerCompat.from(context).notify(
            notificationId,
            notification
        )
    }
}
