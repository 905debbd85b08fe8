/*
 * Connects the login web page to the login API. The page calls connectStarbucks, which pushes the
 * raw parameter into redirectUriSubject. The stream built from that subject yields
 * JavascriptParameter values, and each one whose method is connectStarbucks fires a completion
 * event. The activity answers that event by calling login, which publishes either a LoginInfo or
 * an error event. completeRedirect ends the stream, after which calls from the page have no
 * effect.
 */
package com.skt.aladdin.ui.services.starbucks

import android.webkit.JavascriptInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.skt.aladdin.ui.common.webkit.model.JavascriptParameter
import com.skt.aladdin.ui.services.common.ServiceConst
import com.skt.aladdin.ui.services.common.model.LoginInfo
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.util.javascriptObserver
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import retrofit2.HttpException

class StarbucksViewModel(private val serviceCommonApi: ServiceCommonRepository) : BaseViewModel() {
    private val loginInfoLiveData = MutableLiveData<LoginInfo>()
    val loginInfo: LiveData<LoginInfo> = loginInfoLiveData
    private val redirectUriSubject = PublishSubject.create<String>()
    /**
     * Built once at construction; the init block's subscription is the only consumer.
     */
    private val javascriptObserver: Observable<JavascriptParameter> = redirectUriSubject.javascriptObserver()
    private val completionSubject = EventSubject<Unit>()
    val completion: EventLiveData<Unit> = completionSubject

    init {
        // An error in this stream is published as an error event and ends the subscription, so
        // later page calls no longer produce completion events.
        javascriptObserver
            .filter(MethodNameFilter)
            .doOnNext { completionSubject.postEvent(Unit) }
            .subscribeBy(onError = errorEventSubject::setEvent)
            .addTo(destroyDisposables)
    }

    /**
     * Once a PublishSubject has completed, it ignores further onNext calls.
     */
    fun completeRedirect() {
        redirectUriSubject.onComplete()
    }

    /**
     * Every call sends a new request. The error mapper runs before doOnSuccess, so a LoginInfo
     * recovered from an HTTP error body is published just like a success. The subscription is also
     * added to destroyDisposables.
     */
    fun login(): Disposable {
        return serviceCommonApi.login(ServiceConst.CpType.CP_STARBUCKS.value.toString(), "nugu://oauth2result/starbucks")
            .bindProgressDialog(this)
            .onErrorResumeNext(LoginErrorMapper)
            .doOnSuccess { loginInfo ->
                loginInfoLiveData.value = loginInfo
            }
            .subscribeBy(onError = { errorEventSubject.setEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * WebView invokes JavascriptInterface methods on a background thread, not the main thread.
     */
    @JavascriptInterface
    fun connectStarbucks(parameter: String) {
        redirectUriSubject.onNext(parameter)
    }

    /**
     * Only an exact, case-sensitive match on the method name passes; all other page calls are
     * dropped.
     */
    object MethodNameFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean {
            return it.method == "connectStarbucks"
        }
    }

    // An HTTP error may still carry the login result as JSON in its error body.
    object LoginErrorMapper : Function<Throwable, SingleSource<out LoginInfo>> {
        override fun apply(throwable: Throwable): SingleSource<out LoginInfo> {
            return if (throwable is HttpException) {
                val response = throwable.response()
                val responseBody = response?.errorBody()
                // string() consumes the body. If there is no body, the string is null; Gson then
                // returns null, and the original error is kept.
                val errorJsonString = responseBody?.string()
                // If the body is not valid JSON for LoginInfo, Gson throws, and the login still
                // fails.
                val loginInfo = Gson().fromJson(errorJsonString, LoginInfo::class.java)
                // A body without a redirect_uri is an ordinary error, not a login result: the login fails unchanged.
                if (loginInfo?.redirect_uri != null) Single.just(loginInfo) else Single.error(throwable)
            } else {
                // Errors that are not HTTP errors, such as network failures, pass through
                // unchanged.
                Single.error(throwable)
            }
        }
    }
}
