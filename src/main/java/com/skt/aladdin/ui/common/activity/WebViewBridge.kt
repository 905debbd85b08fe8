/*
 * Bridges JavaScript calls from a WebView page into typed RxJava streams that a screen can
 * subscribe to. Every @JavascriptInterface method pushes its raw string into one subject. That
 * string is parsed into a JavascriptParameter, logged and shared, and each observe method filters
 * the shared stream by the parsed method name, decodes the body with Gson and, for most streams,
 * moves delivery to the Android main thread. Routing depends only on the method field inside the
 * payload, not on which Kotlin method the page called. Observers must be subscribed before the
 * page posts messages, and complete() ends every stream.
 */
package com.skt.aladdin.ui.common.activity

import android.content.Intent
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import android.net.Uri
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.ui.common.webkit.model.JavascriptParameter
import com.skt.aladdin.ui.common.webkit.model.JsonData
import com.skt.aladdin.ui.common.webkit.model.LogEvent
import com.skt.aladdin.ui.common.webkit.model.LogScreen
import com.skt.aladdin.ui.common.webkit.model.MenuInfo
import com.skt.aladdin.ui.common.webkit.model.NavigationBorderVisible
import com.skt.aladdin.ui.common.webkit.model.OpenExternalApp
import com.skt.aladdin.ui.common.webkit.model.OpenExternalWindow
import com.skt.aladdin.ui.common.webkit.model.OpenInAppBrowser
import com.skt.aladdin.ui.common.webkit.model.OpenWindow
import com.skt.aladdin.ui.common.webkit.model.RequestSmsAuthentication
import com.skt.aladdin.ui.common.webkit.model.SetCookie
import com.skt.aladdin.ui.common.webkit.model.SetTitle
import com.skt.aladdin.ui.common.webkit.model.ShowDatePicker
import com.skt.aladdin.ui.common.webkit.model.ShowPopup
import com.skt.aladdin.ui.common.webkit.model.ShowToast
import com.skt.aladdin.util.javascriptObserver
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.SettingsIntents
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Holds no state besides the subject and its shared stream, and the private objects below are
 * stateless filters and mappers, so every observe call reuses the same instances.
 */
class WebViewBridge {
    // Raw JSON strings posted from the web page through the @JavascriptInterface methods
    private val messages = PublishSubject.create<String>()

    /**
     * share() gives all observe streams a single upstream subscription, so each message is parsed
     * and logged once however many observers exist. The upstream connects on the first
     * subscription and disconnects when the last one is disposed. Because a PublishSubject keeps
     * nothing, a message posted while nobody is subscribed is lost.
     */
    private val javascriptObserver: Observable<JavascriptParameter> =
        messages.javascriptObserver()
            .doOnNext(NuguLogger::info)
            .share()

    @JavascriptInterface
    fun openWindow(parameter: String) = messages.onNext(parameter)

    /**
     * The filter runs before debounce so other bridge calls don't restart the timer. Only an
     * openWindow followed by 1000 ms of quiet is emitted: calls at 0 ms and 400 ms yield just the
     * second URL, at about 1400 ms. The debounce timer runs on the main-thread scheduler.
     */
    fun observeOpenWindowUrl(): Observable<String> = javascriptObserver
        .filter(OpenWindowFilter)
        .debounce(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .map(OpenWindowUrlParser)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun addMenuButton(parameter: String) = messages.onNext(parameter)

    /**
     * Add and remove decode the same MenuInfo shape, so only the method name tells the two streams
     * apart.
     */
    fun observeAddMenuButton(): Observable<MenuInfo> = javascriptObserver
        .filter(AddMenuButtonFilter)
        .map(AddMenuButtonParser)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun removeMenuButton(parameter: String) = messages.onNext(parameter)

    fun observeRemoveMenuButton(): Observable<MenuInfo> = javascriptObserver
        .filter(RemoveMenuButtonFilter)
        .map(RemoveMenuButtonParser)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun setCookie(parameter: String) = messages.onNext(parameter)

    /**
     * There is no observeOn here, so subscribers receive the cookie on whatever thread called
     * onNext. For calls from the page, that is the WebView's bridge thread rather than the main
     * thread.
     */
    fun observeSetCookie(): Observable<SetCookie> = javascriptObserver
        .filter(SetCookieFilter)
        .map(SetCookieParser)

    @JavascriptInterface
    fun showDatePicker(parameter: String) = messages.onNext(parameter)

    /**
     * Each matching request becomes one (year, month, day) triple through ShowDatePickerDates, and
     * flatMapSingle subscribes to each Single as it arrives. The month comes from Calendar.MONTH
     * and is zero-based, so the third month arrives as 2.
     */
    fun observeShowDatePicker(): Observable<Triple<Int, Int, Int>> = javascriptObserver
        .filter(ShowDatePickerFilter)
        .map(ShowDatePickerParser)
        .flatMapSingle(ShowDatePickerDates)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun closeWindow(parameter: String) = messages.onNext(parameter)

    /**
     * Emits a result Intent for the caller to hand back. It carries extra_close_window only when
     * the payload has a body.
     */
    fun observeCloseWindow(): Observable<Intent> = javascriptObserver
        .filter(CloseWindowFilter)
        .map(CloseWindowIntentMapper)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun sendJsonDataForResult(parameter: String) = messages.onNext(parameter)

    /**
     * Emits an Intent carrying the page's id and data under extra_json_id and extra_json_data,
     * built by JsonDataIntentMapper.
     */
    fun observeSendJsonDataForResult(): Observable<Intent> = javascriptObserver
        .filter(SendJsonDataForResultFilter)
        .map(JsonDataIntentMapper)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun fixedTextZoom(parameter: String) = messages.onNext(parameter)

    /**
     * Like the other streams with no map step, this emits the parsed parameter unchanged, leaving
     * the subscriber to read whatever it needs from the body.
     */
    fun observeFixedTextZoom(): Observable<JavascriptParameter> = javascriptObserver
        .filter(FixedTextZoomFilter)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun openInAppBrowser(parameter: String) = messages.onNext(parameter)

    fun observeOpenInAppBrowser(): Observable<OpenInAppBrowser> = javascriptObserver
        .filter(OpenInAppBrowserFilter)
        .map(OpenInAppBrowserParser)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun openExternalApp(parameter: String) = messages.onNext(parameter)

    /**
     * Uses two map steps: the body is decoded to OpenExternalApp and then turned into a launch
     * Intent. When the second step throws because neither the scheme nor the app id gives an
     * intent, this stream ends with an error and emits nothing more.
     */
    fun observeOpenExternalApp(): Observable<Intent> = javascriptObserver
        .filter(OpenExternalAppFilter)
        .map(OpenExternalAppParser)
        .map(OpenExternalAppIntentMapper)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun requestSmsAuthentication(parameter: String) = messages.onNext(parameter)

    fun observeRequestSmsAuthentication(): Observable<RequestSmsAuthentication> =
        javascriptObserver
            .filter(RequestSmsAuthenticationFilter)
            .map(RequestSmsAuthenticationParser)
            .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun openNotificationSetting(parameter: String) = messages.onNext(parameter)

    fun observeOpenNotificationSetting(): Observable<JavascriptParameter> =
        javascriptObserver
            .filter(OpenNotificationSettingFilter)
            .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun openAppDetailSetting(parameter: String) = messages.onNext(parameter)

    fun observeOpenAppDetailSetting(): Observable<JavascriptParameter> = javascriptObserver
        .filter(OpenAppDetailSettingFilter)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun requestLocation(parameter: String) = messages.onNext(parameter)

    fun observeRequestLocation(): Observable<JavascriptParameter> = javascriptObserver
        .filter(RequestLocationFilter)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun logEvent(parameter: String) = messages.onNext(parameter)

    fun observeLogEvent(): Observable<LogEvent> = javascriptObserver
        .filter(LogEventFilter)
        .map(LogEventParser)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun logScreen(parameter: String) = messages.onNext(parameter)

    fun observeLogScreen(): Observable<LogScreen> = javascriptObserver
        .filter(LogScreenFilter)
        .map(LogScreenParser)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun requestLogout(parameter: String) = messages.onNext(parameter)

    fun observeRequestLogout(): Observable<JavascriptParameter> = javascriptObserver
        .filter(RequestLogoutFilter)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun showPopup(parameter: String) = messages.onNext(parameter)

    fun observeShowPopup(): Observable<ShowPopup> = javascriptObserver
        .filter(ShowPopupFilter)
        .map(ShowPopupParser)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun showToast(parameter: String) = messages.onNext(parameter)

    fun observeShowToast(): Observable<String> = javascriptObserver
        .filter(ShowToastFilter)
        .map(ShowToastParser)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun shouldShowNotificationSettingPopup(parameter: String) = messages.onNext(parameter)

    fun observeShouldShowNotificationSettingPopup(): Observable<JavascriptParameter> =
        javascriptObserver
            .filter(NotificationSettingPopupFilter)
            .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun shouldShowBackgroundRestrictSettingPopup(parameter: String) = messages.onNext(parameter)

    fun observeShouldShowBackgroundRestrictSettingPopup(): Observable<JavascriptParameter> =
        javascriptObserver
            .filter(BackgroundRestrictPopupFilter)
            .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun openExternalWindow(parameter: String) = messages.onNext(parameter)

    /**
     * The url and the nullable title arrive together as a pair, with the title passed through
     * exactly as decoded.
     */
    fun observeOpenExternalWindow(): Observable<Pair<String, String?>> = javascriptObserver
        .filter(OpenExternalWindowFilter)
        .map(OpenExternalWindowParser)
        .map(OpenExternalWindowToPair)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun requestJsonData(parameter: String) = messages.onNext(parameter)

    fun observeRequestJsonData(): Observable<JavascriptParameter> = javascriptObserver
        .filter(RequestJsonDataFilter)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun setTitle(parameter: String) = messages.onNext(parameter)

    fun observeSetTitle(): Observable<String> = javascriptObserver
        .filter(SetTitleFilter)
        .map(SetTitleParser)
        .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun setNavigationBorderVisible(parameter: String) = messages.onNext(parameter)

    fun observeSetNavigationBorderVisible(): Observable<NavigationBorderVisible> =
        javascriptObserver
            .filter(SetNavigationBorderVisibleFilter)
            .map(NavigationBorderVisibleParser)
            .observeOn(AndroidSchedulers.mainThread())

    @JavascriptInterface
    fun requestChangeToRealname(parameter: String) = messages.onNext(parameter)

    fun observeRequestChangeToRealname(): Observable<JavascriptParameter> = javascriptObserver
        .filter(RequestChangeToRealnameFilter)
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Completes the subject, which completes every subscribed observe stream. Later subscribers
     * receive completion at once, and a PublishSubject ignores onNext after completing, so bridge
     * calls after this have no effect.
     */
    fun complete() = messages.onComplete()

    /**
     * Each filter compares the parsed method name by exact, case-sensitive equality. A payload
     * naming an unknown method passes no filter and is dropped.
     */
    private object OpenWindowFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "openWindow"
    }

    /**
     * Gson decodes the body into OpenWindow and only its url is kept. A body that isn't valid JSON
     * makes Gson throw, which ends this observer's stream with an error while the shared upstream
     * keeps serving the others.
     */
    private object OpenWindowUrlParser : Function<JavascriptParameter, String> {
        override fun apply(it: JavascriptParameter): String =
            Gson().fromJson(it.body, OpenWindow::class.java).url
    }

    private object AddMenuButtonFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "addMenuButton"
    }

    private object AddMenuButtonParser : Function<JavascriptParameter, MenuInfo> {
        override fun apply(it: JavascriptParameter): MenuInfo =
            Gson().fromJson(it.body, MenuInfo::class.java)
    }

    private object RemoveMenuButtonFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "removeMenuButton"
    }

    private object RemoveMenuButtonParser : Function<JavascriptParameter, MenuInfo> {
        override fun apply(it: JavascriptParameter): MenuInfo =
            Gson().fromJson(it.body, MenuInfo::class.java)
    }

    private object SetCookieFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "setCookie"
    }

    private object SetCookieParser : Function<JavascriptParameter, SetCookie> {
        override fun apply(it: JavascriptParameter): SetCookie =
            Gson().fromJson(it.body, SetCookie::class.java)
    }

    private object ShowDatePickerFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "showDatePicker"
    }

    private object ShowDatePickerParser : Function<JavascriptParameter, ShowDatePicker> {
        /**
         * Falls back to a default ShowDatePicker when Gson yields null, as it does for a null
         * body. A request without a body therefore still produces a starting date.
         */
        override fun apply(it: JavascriptParameter): ShowDatePicker =
            Gson().fromJson(it.body, ShowDatePicker::class.java) ?: ShowDatePicker()
    }

    private object CloseWindowFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "closeWindow"
    }

    private object CloseWindowIntentMapper : Function<JavascriptParameter, Intent> {
        override fun apply(it: JavascriptParameter): Intent {
            return Intent().apply {
                // A null body leaves the Intent without extras. Otherwise the body is serialized
                // by Gson again before it is stored as a string extra.
                it.body?.let { body ->
                    putExtra("extra_close_window", Gson().toJson(body))
                }
            }
        }
    }

    private object SendJsonDataForResultFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "sendJsonDataForResult"
    }

    private object JsonDataIntentMapper : Function<JavascriptParameter, Intent> {
        override fun apply(it: JavascriptParameter): Intent {
            // The decoded JsonData is split into two extras: an optional id and the data payload.
            val jsonData = Gson().fromJson(it.body, JsonData::class.java)
            return Intent().apply {
                // extra_json_id is set only when the page supplied an id.
                jsonData.id?.let { id ->
                    putExtra("extra_json_id", id)
                    NuguLogger.info("EXTRA_JSON_ID : $id")
                }

                val json = jsonData.data
                // extra_json_data is always set. When data is null, Gson's toJson writes the text
                // null, so the receiver finds the string "null" rather than a missing extra.
                putExtra("extra_json_data", Gson().toJson(json))
                NuguLogger.info("EXTRA_JSON_DATA : $json")
            }
        }
    }

    private object FixedTextZoomFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "fixedTextZoom"
    }

    private object OpenInAppBrowserFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "openInAppBrowser"
    }

    private object OpenInAppBrowserParser : Function<JavascriptParameter, OpenInAppBrowser> {
        override fun apply(it: JavascriptParameter): OpenInAppBrowser =
            Gson().fromJson(it.body, OpenInAppBrowser::class.java)
    }

    private object OpenExternalAppFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "openExternalApp"
    }

    private object OpenExternalAppParser : Function<JavascriptParameter, OpenExternalApp> {
        override fun apply(it: JavascriptParameter): OpenExternalApp =
            Gson().fromJson(it.body, OpenExternalApp::class.java)
    }

    // Uses the scheme when some activity can handle it, otherwise falls back to the app id
    private object OpenExternalAppIntentMapper : Function<OpenExternalApp, Intent> {
        override fun apply(openExternalApp: OpenExternalApp): Intent {
            // The scheme path is tried first. Its Intent is kept only if resolveActivity finds an
            // activity for it; otherwise takeIf returns null and the elvis falls through to the
            // app id. For example, a scheme that no installed app handles, together with an app
            // id, yields the launch intent for that id.
            return openExternalApp.androidScheme?.run {
                Uri.parse(this).run {
                    Intent(Intent.ACTION_VIEW, this)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .takeIf { NuguApplication.context.packageManager.resolveActivity(it, 0) != null }
                }
            } ?: openExternalApp.androidAppId?.run {
                // This branch is used only when the scheme is absent or unresolvable. If it is
                // skipped as well, nothing produces an Intent and the final elvis throws
                // IllegalArgumentException.
                SettingsIntents.getLaunchIntent(this)
            } ?: throw IllegalArgumentException()
        }
    }

    private object RequestSmsAuthenticationFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean =
            it.method == "requestSmsAuthentication"
    }

    private object RequestSmsAuthenticationParser :
        Function<JavascriptParameter, RequestSmsAuthentication> {
        override fun apply(it: JavascriptParameter): RequestSmsAuthentication =
            Gson().fromJson(it.body, RequestSmsAuthentication::class.java)
    }

    private object OpenNotificationSettingFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean =
            it.method == "openNotificationSetting"
    }

    private object OpenAppDetailSettingFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "openAppDetailSetting"
    }

    private object RequestLocationFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "requestLocation"
    }

    private object LogEventFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "logEvent"
    }

    private object LogEventParser : Function<JavascriptParameter, LogEvent> {
        override fun apply(it: JavascriptParameter): LogEvent =
            Gson().fromJson(it.body, LogEvent::class.java)
    }

    private object LogScreenFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "logScreen"
    }

    private object LogScreenParser : Function<JavascriptParameter, LogScreen> {
        override fun apply(it: JavascriptParameter): LogScreen =
            Gson().fromJson(it.body, LogScreen::class.java)
    }

    private object RequestLogoutFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "requestLogout"
    }

    private object ShowPopupFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "showPopup"
    }

    private object ShowPopupParser : Function<JavascriptParameter, ShowPopup> {
        override fun apply(it: JavascriptParameter): ShowPopup =
            Gson().fromJson(it.body, ShowPopup::class.java)
    }

    private object ShowToastFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "showToast"
    }

    private object ShowToastParser : Function<JavascriptParameter, String> {
        override fun apply(it: JavascriptParameter): String =
            Gson().fromJson(it.body, ShowToast::class.java).message
    }

    private object NotificationSettingPopupFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean =
            it.method == "shouldShowNotificationSettingPopup"
    }

    private object BackgroundRestrictPopupFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean =
            it.method == "shouldShowBackgroundRestrictSettingPopup"
    }

    private object OpenExternalWindowFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "openExternalWindow"
    }

    private object OpenExternalWindowParser : Function<JavascriptParameter, OpenExternalWindow> {
        override fun apply(it: JavascriptParameter): OpenExternalWindow =
            Gson().fromJson(it.body, OpenExternalWindow::class.java)
    }

    /**
     * Reduces the decoded body to its url and nullable title, so the subscriber receives both in
     * one value.
     */
    private object OpenExternalWindowToPair : Function<OpenExternalWindow, Pair<String, String?>> {
        override fun apply(it: OpenExternalWindow): Pair<String, String?> = it.url to it.title
    }

    private object RequestJsonDataFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "requestJsonData"
    }

    private object SetTitleFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean = it.method == "setTitle"
    }

    private object SetTitleParser : Function<JavascriptParameter, String> {
        override fun apply(it: JavascriptParameter): String =
            Gson().fromJson(it.body, SetTitle::class.java).title
    }

    private object SetNavigationBorderVisibleFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean =
            it.method == "setNavigationBorderVisible"
    }

    private object NavigationBorderVisibleParser :
        Function<JavascriptParameter, NavigationBorderVisible> {
        override fun apply(it: JavascriptParameter): NavigationBorderVisible =
            Gson().fromJson(it.body, NavigationBorderVisible::class.java)
    }

    private object RequestChangeToRealnameFilter : Predicate<JavascriptParameter> {
        override fun test(it: JavascriptParameter): Boolean =
            it.method == "requestChangeToRealname"
    }

    /**
     * Builds the picker's starting date for one request. A fresh Calendar is created for each
     * request, so the in-place edits made by the mappers below never carry over from one request
     * to the next.
     */
    private object ShowDatePickerDates :
        Function<ShowDatePicker, SingleSource<out Triple<Int, Int, Int>>> {
        override fun apply(body: ShowDatePicker): SingleSource<out Triple<Int, Int, Int>> {
            // The order matters. The 35-year offset is applied first and the page's initial date
            // second, so a valid initial date overrides the offset, and the triple is read last.
            return Single.just(Calendar.getInstance())
                .map(CalendarYearOffset)
                .map(InitialDateApplier(body))
                .map(CalendarToTriple)
        }
    }

    /**
     * Reads the fields as Calendar reports them: the full year, the zero-based month and the day
     * of month. A Calendar on day 11 of the third month of year Y yields (Y, 2, 11).
     */
    private object CalendarToTriple : Function<Calendar, Triple<Int, Int, Int>> {
        override fun apply(it: Calendar): Triple<Int, Int, Int> {
            return Triple(
                it.get(Calendar.YEAR),
                it.get(Calendar.MONTH),
                it.get(Calendar.DATE)
            )
        }
    }

    // Picker starts 35 years before the current year unless an initial date is given
    private object CalendarYearOffset : Function<Calendar, Calendar> {
        /**
         * Edits the given Calendar in place and returns the same instance, leaving the month and
         * day unchanged. Year Y becomes Y-35. If Y is a leap year, Y-35 never is, so the 29th of
         * the second month rolls leniently to the first day of the third month.
         */
        override fun apply(it: Calendar): Calendar {
            it.set(
                Calendar.YEAR,
                it.get(Calendar.YEAR) - 35
            )
            return it
        }
    }

    /**
     * This is the only mapper with state, the request's picker, so a new instance is created for
     * each request instead of being a shared object.
     */
    private class InitialDateApplier(private val picker: ShowDatePicker) :
        Function<Calendar, Calendar> {
        override fun apply(it: Calendar): Calendar {
            // initialDate is parsed as yyyy-MM-dd. When it is absent, or DateUtils returns null,
            // the year-offset date is kept. A parsed date replaces the whole time, so the 35-year
            // offset no longer applies.
            picker.initialDate?.let { initialDate ->
                DateUtils.parseDate("yyyy-MM-dd", initialDate)?.let { date ->
                    it.time = date
                }
            }
            // Returns the Calendar it received, changed or not, so CalendarToTriple reads it next.
            return it
        }
    }
}
