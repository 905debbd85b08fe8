/*
 * Builds intents that hand off to external apps for a given DeviceType. One opens an OTP settings
 * page through a custom URI scheme, and the other goes to a store page by package name. Both index
 * a TmapDeviceMap table by the type's ordinal and return null for any unlisted value.
 */
package com.skt.aladdin.ui.device2

import android.content.Intent
import android.net.Uri
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.util.SettingsIntents

class DeviceAppLauncher {
    companion object {
        // Branch numbers come from the device type switch tables.
        fun getOtpSettingIntent(device: DeviceType): Intent? {
            val intent: Intent? = when (TmapDeviceMap.mapping0[device.ordinal]) {
                1 -> {
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("tmap://setting-otp?scheme=nugu://open_page/tmap_otp?otp=")
                    )
                }
                2 -> {
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("tmapjlr://setting-otp?scheme=nugu://open_page/tmap_otp?otp=")
                    )
                }
                else -> null
            }

            return intent?.apply {
                // Assigning flags replaces any flags already set. FLAG_ACTIVITY_NEW_TASK is needed
                // to start an activity from a non-Activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        fun getAppLaunchIntent(device: DeviceType): Intent? {
            val packageName: String? = when (TmapDeviceMap.mapping1[device.ordinal]) {
                1 -> "com.skt.tmap.ku"
                2 -> "com.tmapforjlr.android"
                else -> null
            }

            return packageName?.let { SettingsIntents.getStoreIntent(it) }
        }
    }

}
