/*
 * Starts and stops phone finding, posting heads-up notifications when the app cannot show its
 * dialog directly. startFindDevice skips ongoing calls, warns when background activity is
 * restricted, marks FindDeviceStateHolder active, then either starts the service in the foreground
 * or opens FindDeviceDialogActivity. stopFindDevice stops the service and marks the state
 * inactive, which the dialog activity observes to show its finish dialog, and notifies the user
 * when the app is backgrounded on Android P and later.
 */
package com.skt.aladdin.ui.finddevice

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.R
import com.skt.aladdin.finddevice.FindDeviceStateHolder
import com.skt.aladdin.finddevice.findDeviceServiceStartIntent
import com.skt.aladdin.ui.NuguSchemeActivity
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.util.BackgroundRestrictions
import com.skt.nugumobilebase.util.IntentUtils
import com.skt.nugumobilecall.call.CallManager

class FindDeviceNotifier (private val context: Context) {
    /**
     * Untitled notification whose tap opens the app's details settings, once only because of
     * FLAG_ONE_SHOT.
     */
    private fun showBackgroundRestrictNotification() {
        NotificationHelper.notifyChannel(
            ForegroundAwareApplication.instance,
            NotificationHelper.ChannelType.HeadUpFindDevice,
            "",
            ForegroundAwareApplication.instance.getString(R.string.find_device_background_restrict),
            PendingIntent.getActivity(
                ForegroundAwareApplication.instance, 0,
                IntentUtils.appDetailsSettingsIntent(),
                PendingIntent.FLAG_ONE_SHOT
            )
        )
    }

    /**
     * Tapping this notification opens NuguSchemeActivity once.
     */
    private fun showFindDeviceNotification() {
        NotificationHelper.notifyChannel(
            ForegroundAwareApplication.instance,
            NotificationHelper.ChannelType.HeadUpFindDevice,
            ForegroundAwareApplication.instance.getString(R.string.find_device),
            ForegroundAwareApplication.instance.getString(R.string.find_device_finish),
            PendingIntent.getActivity(
                ForegroundAwareApplication.instance, 0,
                Intent(ForegroundAwareApplication.instance, NuguSchemeActivity::class.java),
                PendingIntent.FLAG_ONE_SHOT))
    }

    fun stopFindDevice() {
        context.stopService(context.findDeviceServiceStartIntent())
        // This false value is what the dialog activity's observer reacts to.
        FindDeviceStateHolder.setActive(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && NuguApplication.instance.isInBackground()) {
            showFindDeviceNotification()
        }
    }

    fun startFindDevice() {
        // Logged before the call check, so requests ignored during a call are still counted.
        AnalyticsTracker.logEvent("popup", ClickEventLabels.REF_TAG084.trackerName(), arrayOf("폰찾기"))

        if (CallManager.isCallOngoing()) {
            return
        }

        // When restricted, the warning is always posted; finding goes on only if the app is in the
        // foreground.
        if (BackgroundRestrictions.isBackgroundRestricted()) {
            showBackgroundRestrictNotification()
            if (ForegroundAwareApplication.instance.isInBackground())
                return
        }

        FindDeviceStateHolder.setActive(true)
        // P and later with the app backgrounded gets a foreground service; otherwise the dialog
        // activity opens and starts the service itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && NuguApplication.instance.isInBackground()) {
            context.startForegroundService(context.findDeviceServiceStartIntent())
        }
        else {
            context.startActivity(context.findDeviceDialogIntent())
        }
    }
}
