/*
 * Answers yes/no questions about device and app state for the home screen. Each method makes a
 * single delegated call to BackgroundRestrictions, DeviceInfo2, NotificationManagerCompat or the
 * injected BatteryOptimizationChecker. No state is kept between calls, so each answer reflects the
 * moment it is asked.
 */
package com.skt.nugumobilecall.ui.home.battery

import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.util.BackgroundRestrictions
import com.skt.nugumobilecall.util.BatteryOptimizationChecker

class HomePermissionChecker(private val batteryOptimizationChecker: BatteryOptimizationChecker) {

    fun hasOverlayPermission(): Boolean {
        return BackgroundRestrictions.canShowOverlays()
    }

    fun canShowHeadUpCall(): Boolean {
        // Notification channels do not exist before Android O, so on older releases the channel
        // check is skipped and the answer is true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || BackgroundRestrictions.isChannelEnabled(NotificationHelper.ChannelType.HeadUpCall)
    }

    fun isBatteryOptimizationRequired(): Boolean {
        return !DeviceInfo2.isPushEnabled()
    }

    fun hasNotificationPermission(): Boolean {
        return NotificationManagerCompat.from(ForegroundAwareApplication.instance).areNotificationsEnabled()
    }

    fun hasFullScreenPermission(): Boolean {
        return BackgroundRestrictions.isDataSaverEnabled()
    }

    fun isDoNotDisturbAllowed(): Boolean {
        return DeviceInfo2.isVerified()
    }


    fun isBatteryOptimizationIgnored(): Boolean {
        return batteryOptimizationChecker.needsBatteryOptimizationGuide()
    }

}
