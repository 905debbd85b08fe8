/*
 * Makes the splash screen's startup decisions and reports each one to the UI as a one-shot event.
 * requestDeviceFeatures first loads device features and then the feature requirement. It either
 * lets the splash continue or asks the UI to show a mandatory or optional prompt along with a
 * release string. requestLogin sends logged-out users to the intro screen. Otherwise it logs in,
 * waits for the registered devices after a successful login, and maps the result to a destination.
 * Both subscriptions are added to destroyDisposables.
 */
package com.skt.aladdin.ui.splash

import android.content.Context
import com.skt.aladdin.R
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.login.LoginModel
import com.skt.nugumobilebase.devicefeature.DeviceFeatureManager
import com.skt.nugumobilebase.util.LoginStatus
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class SplashViewModel(
    private val loginModel: LoginModel
    , private val deviceModel: DeviceRepository
) : BaseViewModel() {
    enum class FeatureMode {
        NONE,
        MANDATORY,
        OPTIONAL
    }

    private val featureModeSource = EventSubject<Pair<FeatureMode, String>>()
    val featureMode: EventLiveData<Pair<FeatureMode, String>> = featureModeSource

    enum class NextStep {
        PASS,
        RETRY,
        FINISH
    }

    private val nextStepSource = EventSubject<NextStep>()
    val nextStep: EventLiveData<NextStep> = nextStepSource

    private val messageSource = EventSubject<String>()
    val message: EventLiveData<String> = messageSource

    enum class Destination {
        HOME,
        INTRO,
        APP_STORE
    }

    private val destinationSource = EventSubject<Destination>()
    val destination: EventLiveData<Destination> = destinationSource

    fun requestDeviceFeatures() {
        // The requirement request starts only after device features succeed, so an error in either
        // step skips doOnSuccess and goes to doOnError.
        DeviceFeatureManager.requestDeviceFeatures()
            .flatMap {
                loginModel.requestFeatureRequirement()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                val parsed = NetworkErrorUtil.parseError(it)
                val message = NetworkErrorUtil.getErrorMessage(it, parsed)
                // doOnError does not consume the error; it still reaches subscribeBy below, where
                // it is logged as a warning.
                messageSource.postEvent(message)
            }
            .doOnSuccess { (err, release) ->
                when(err) {
                    // err is the first half of the result pair and release is the second; NONE
                    // needs no prompt, so the splash may go on.
                    LoginModel.FeatureRequirement.NONE -> {
                        nextStepSource.postEvent(NextStep.PASS)
                    }
                    LoginModel.FeatureRequirement.MANDATORY -> {
                        // For example, a MANDATORY requirement with release "r" posts the pair
                        // (MANDATORY, "r") to featureMode observers.
                        featureModeSource.postEvent(FeatureMode.MANDATORY to release)
                    }
                    LoginModel.FeatureRequirement.OPTIONAL -> {
                        featureModeSource.postEvent(FeatureMode.OPTIONAL to release)
                    }
                    else -> { }
                }
            }
            .subscribeBy(onError = NuguLogger::warnException)
            .addTo(destroyDisposables)
    }

    fun requestLogin(context: Context) {
        // Without a logged-in status, no login request is made at all.
        if (!LoginStatus.isLoggedIn()) {
            destinationSource.postEvent(Destination.INTRO)
            return
        }
        loginModel.requestLogin(context)
            .flatMap { loginResult ->
                if (loginResult == LoginModel.LoginResult.SUCCEED) {
                    // load the devices, then pass the login result on
                    deviceModel.observeRegisteredDevices().map {
                        // The loaded device value is dropped, so only the original SUCCEED
                        // continues, and only once the devices have loaded.
                        loginResult
                    }
                } else {
                    Single.just(loginResult)
                }
            }
            .subscribe({
                when (it) {
                    LoginModel.LoginResult.SUCCEED -> {
                        destinationSource.postEvent(Destination.HOME)
                    }
                    LoginModel.LoginResult.CANCELED -> {
                        destinationSource.postEvent(Destination.INTRO)
                    }
                    LoginModel.LoginResult.FAILED -> {
                        // A failed login posts a string resource through the base class's int
                        // event and then falls back to the intro screen.
                        intEventSubject.postEvent(R.string.login_tid_error)
                        destinationSource.postEvent(Destination.INTRO)
                    }
                    else -> {
                    }
                }
            }, {
                // An error from either the login or the device loading is posted and then routed
                // to the intro screen.
                errorEventSubject.postEvent(it)
                destinationSource.postEvent(Destination.INTRO)
            })
            .addTo(destroyDisposables)
    }
}
