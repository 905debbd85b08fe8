/*
 * Runs the login step of the intro screen. It calls LoginModel to log in and, on success, waits
 * for the registered-device lookup to finish before reporting anything. The outcome is then turned
 * into one-shot events: success goes to succeedSignal, FAILED posts a string resource id, and
 * stream errors post the throwable. The subscription is added to destroyDisposables, so it is tied
 * to the view model's lifetime.
 */
package com.skt.aladdin.ui.intro

import android.content.Context
import com.skt.aladdin.R
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.login.LoginModel
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo

class LoginViewModel(private val loginModel: LoginModel, private val deviceModel: DeviceRepository) :
    BaseViewModel() {

    private val succeedSignal = EventSubject<Unit>()
    /**
     * The same subject, typed as EventLiveData, so callers of getLoginSucceededEvent see only that
     * type.
     */
    private val succeedEvent: EventLiveData<Unit> = succeedSignal

    fun getLoginSucceededEvent(): EventLiveData<Unit> = succeedEvent

    fun requestLogin(context: Context) {
        loginModel.requestLogin(context)
            .flatMap { result ->
                // After a successful login, load the registered devices before reporting the result
                if (result == LoginModel.LoginResult.SUCCEED) {
                    // The device list is dropped and the login result is passed on. If this lookup
                    // fails, the error handler runs even though login itself succeeded.
                    deviceModel.observeRegisteredDevices()
                        .map { result }
                } else {
                    Single.just(result)
                }
            }
            .bindProgressDialog(this)
            .subscribe({ result ->
                when (result) {
                    LoginModel.LoginResult.SUCCEED -> {
                        succeedSignal.postEvent(Unit)
                    }
                    LoginModel.LoginResult.FAILED -> {
                        // Only FAILED shows a message; any other non-success result is ignored
                        // silently.
                        intEventSubject.postEvent(R.string.login_tid_error)
                    }
                    else -> {
                    }
                }
            }, {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }
}
