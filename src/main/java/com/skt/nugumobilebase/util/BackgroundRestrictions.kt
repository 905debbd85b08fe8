/*
 * Reports device conditions that can limit the app: the activity manager's background restriction,
 * a notification channel's enabled state, the overlay permission and the data saver status. The
 * version-gated checks return false below the API level that introduced the underlying call. The
 * checks that take a context default to the application instance held by
 * ForegroundAwareApplication.
 */
package com.skt.nugumobilebase.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.helper.NotificationHelper
import org.jetbrains.anko.connectivityManager

class BackgroundRestrictions {

    companion object {
        fun isBackgroundRestricted(context: Application = ForegroundAwareApplication.instance): Boolean {
            //BackgroundRestricted pie에 추가
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return false
            }

            // A missing service or a failed cast yields false rather than an exception.
            return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isBackgroundRestricted ?: false
        }

        /**
         * Delegates to the channel type itself, with no API level check here.
         */
        fun isChannelEnabled(channel: NotificationHelper.ChannelType): Boolean {
            return channel.isChannelEnabled()
        }

        fun canShowOverlays(context: Application = ForegroundAwareApplication.instance): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return false
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && !Settings.canDrawOverlays(context)) {
                return true
            }

            return false
        }

        fun isDataSaverEnabled(context: Application = ForegroundAwareApplication.instance): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return false
            }

            // Data saver only restricts metered networks, so on an unmetered connection the
            // restrict status is not read at all.
            if (!context.connectivityManager.isActiveNetworkMetered) {
                return false
            }

            return when (context.connectivityManager.restrictBackgroundStatus) {
                ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> false
                ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> false
                // Only ENABLED counts as restricted. A whitelisted app is exempt, and any other
                // status value falls through to false.
                ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> true
                else -> false
            }
        }
    }
}
