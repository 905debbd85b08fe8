/*
 * Builds intents for this package's app details settings screen and for the dialer with a number
 * filled in. Both set FLAG_ACTIVITY_NEW_TASK, which replaces any other flags, so they can be
 * started from a non-Activity context.
 */
package com.skt.nugumobilebase.util

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.net.toUri
import com.skt.nugumobilebase.common.AppInfo

class IntentUtils {
    companion object {
        /**
         * Intent for opening app details
         *
         * @return Intent
         */
        fun appDetailsSettingsIntent(): Intent {
            val packageName = AppInfo.packageName
            // The package: URI tells the settings screen which app to show, here the one named by
            // AppInfo.packageName.
            val dataUri = "package:$packageName"
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse(dataUri))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

        /**
         * 전화 걸기를 위한 Intent 생성
         *
         * @param number 전화번호
         * @return Intent
         */
        fun dialIntent(number: String): Intent {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            val telNumber = "tel:$number"
            val uri = telNumber.toUri()
            val intent = Intent(Intent.ACTION_DIAL, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }
    }
}
