/*
 * Base activity that listens for local DEVICE_STATUS_LOST_DEVICE broadcasts on each resume. For
 * each broadcast it looks up the selected device, then shows a popup whose message depends on
 * whether a device remains. It then opens the home screen.
 */
package com.skt.aladdin.ui.common.activity

import android.content.IntentFilter
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.aladdin.ui.home.homeIntent
import com.skt.aladdin.ui.intro.IntroActivity
import com.skt.aladdin.ui.splash.SplashActivity
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.localBroadcastReceiver
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

abstract class LostDeviceActivity : BaseActivity() {

    override fun onResume() {
        super.onResume()
        // Splash, intro and device screens do not react to a lost device
        if (
            this !is SplashActivity &&
            this !is IntroActivity &&
            this !is DeviceActivity
        ) {
            NuguLogger.infoLazy { "${javaClass.simpleName} registerReceiver for DEVICE_STATUS_LOST_DEVICE" }
            // A fresh subscription is made on every resume and added to pauseDisposables. An error
            // is logged and ends this subscription until the next resume.
            localBroadcastReceiver(IntentFilter().apply {
                addAction("DEVICE_STATUS_LOST_DEVICE")
            })
                .filter(LostDeviceFilter)
                .flatMapSingle(DeviceFetcher)
                .map(LostDeviceMessageMapper)
                .flatMapSingle { showCommonPopup(it, null) }
                .doOnNext {
                    // Runs only after the popup Single emits, so home opens once the dialog yields
                    // a result.
                    startActivity(homeIntent())
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(pauseDisposables)
        }
    }
}
