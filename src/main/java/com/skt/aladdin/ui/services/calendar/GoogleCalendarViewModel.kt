/*
 * Bridges the calendar web page and the login API. A JavaScript call pushes its parameter into
 * connectSubject, and javascriptObserver() turns that into items carrying a method name. A
 * connectGoogleCalendar item raises resultObservable, and the activity answers by calling
 * requestLogin. requestLogin publishes its LoginInfo on loginInfo, and failures go to
 * errorEventSubject. Subscriptions live in destroyDisposables, and dispose() ends the JavaScript
 * stream.
 */
package com.skt.aladdin.ui.services.calendar

import android.webkit.JavascriptInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.skt.aladdin.ui.services.common.ServiceConst
import com.skt.aladdin.ui.services.common.model.LoginInfo
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.util.javascriptObserver
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import retrofit2.HttpException

class GoogleCalendarViewModel(private val serviceCommonApi: ServiceCommonRepository) : BaseViewModel() {

    private val loginInfoData = EventSubject<LoginInfo>()
    val loginInfo: EventLiveData<LoginInfo> = loginInfoData

    /**
     * Fed only by connectGoogleCalendar, which WebView runs on its JavaScript bridge thread, not
     * the main thread.
     */
    private val connectSubject = PublishSubject.create<String>()

    private val javascriptObservable = connectSubject.javascriptObserver()

    private val resultSubject = EventSubject<Unit>()
    val resultObservable: EventLiveData<Unit> = resultSubject

    init {
        javascriptObservable
            .filter { it.method == "connectGoogleCalendar" }
            .doOnNext {
                // This only signals the activity; the parameter string itself is not used here.
                resultSubject.postEvent(Unit)
            }
            .subscribeBy(onError = errorEventSubject::setEvent)
            .addTo(destroyDisposables)
    }

    public fun dispose() {
        // A completed PublishSubject ignores later onNext calls, so page calls after this no
        // longer reach the filter.
        connectSubject.onComplete()
    }

    public fun requestLogin(): Disposable {
        // Login is requested for the Google Calendar provider type, with the app's own return URI
        // for the OAuth redirect.
        return serviceCommonApi.login(ServiceConst.CpType.CP_GC.value.toString(), "nugu://oauth2result/google")
            .bindProgressDialog(this)
            .onErrorResumeNext { throwable: Throwable ->
                // An HTTP error may carry a LoginInfo, one with a redirect_uri, in its error body
                if (throwable is HttpException) {
                    val errorBody = throwable.response()?.errorBody()?.string()
                    // Gson returns null for a null body, so a missing body falls through to the
                    // original error.
                    val errorResponse = Gson().fromJson(errorBody, LoginInfo::class.java)
                    return@onErrorResumeNext if (errorResponse?.redirect_uri != null) Single.just(errorResponse) else Single.error(throwable)
                } else {
                    return@onErrorResumeNext Single.error<LoginInfo>(throwable)
                }
            }
            .doOnSuccess {
                // A redirect recovered from an error body is delivered the same way as a normal
                // success.
                loginInfoData.setEvent(it)
            }
            .subscribeBy(onError = { errorEventSubject.setEvent(it) })
            .addTo(destroyDisposables)
    }

    @JavascriptInterface
    public fun connectGoogleCalendar(parameter: String) {
        connectSubject.onNext(parameter)
    }
}
