package com.skt.aladdin

// The rest of NuguApplication (src/main/java/com/skt/aladdin/NuguApplication.kt): its lines that name
// classes still parked. Each moves back into the class there, at the place its comment gives, with its
// imports, once what it names builds; this file goes when it is empty.

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.skt.aladdin.audio.AppCommonInfoRepository
import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.home.HomeActivity
import com.skt.aladdin.ui.intro.IntroActivity
import com.skt.aladdin.ui.splash.SplashActivity
import com.skt.nugumobilebase.devicefeature.DeviceFeatureManager
import io.reactivex.rxkotlin.subscribeBy

class NuguApplication : ForegroundAwareApplication() {
    // after isAladdinUser:
    private val deviceViewModel by lazy { DeviceRepository() }

    // after the companion object:
    override fun onActivityCreatedHook(activity: Activity) {
        super.onActivityCreatedHook(activity)
        if (activity is HomeActivity) {
            isHomeActivityVisible = true
        }
    }

    override fun onActivityDestroyedHook(activity: Activity) {
        super.onActivityDestroyedHook(activity)
        if (activity is HomeActivity) {
            isHomeActivityVisible = false
        }
    }

    override fun onEnterForeground(activity: Activity) {
        super.onEnterForeground(activity)

        // Splash and intro screens skip the device, common-info and feature fetches; the tracking
        // calls below still run for every activity.
        if (activity !is SplashActivity && activity !is IntroActivity) {
            NuguLogger.let { logger ->
                deviceViewModel
                    .isDeviceRegistered()
                    .doOnSuccess { registered ->
                        if (registered) {
                            LocalBroadcastManager
                                .getInstance(this)
                                .sendBroadcast(Intent("DEVICE_STATUS_LOST_DEVICE"))
                        }
                    }.flatMap { 
                        // Status observation starts after the registration check succeeds,
                        // whatever its result. If the check errors, the error is only logged.
                        DeviceStatusRepository.observeDeviceStatus() 
                    }
                    .subscribeBy(onError = { logger.logException(it) })

                AppCommonInfoRepository
                    .fetchAppCommonInfo()
                    .subscribeBy(onError = { logger.logException(it) })

                DeviceFeatureManager.requestDeviceFeatures()
                    .subscribeBy(onError = { logger.logException(it) })
            }
        }
    }
}
