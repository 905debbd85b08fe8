/*
 * Hosts a WebView page and answers requests that the page sends through a JavaScript bridge
 * registered as NuguWebCommonHandler. initWebView subscribes to every bridge stream before it
 * registers the bridge. Each handler either does native work (dialogs, permissions, cookies,
 * activities, analytics) or calls back into the page through callWebFunction. Child screens start
 * with request codes 1000, 1001 and 1002, and onActivityResult reports their outcome to the page
 * through setWindowResult, using the pendingUri and pendingExternalUrl values saved when those
 * screens started. onCreate builds the start URL from the launching intent's query parameters and
 * loads it only when it keeps the configured server's origin.
 */
package com.skt.aladdin.ui.common.activity

import android.app.Activity
import android.app.ActivityManager
import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.webkit.CookieManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.google.gson.Gson
import com.skt.aladdin.R
import com.skt.aladdin.applink.AppLinkIntentHelper
import com.skt.aladdin.ui.device.LocationProvider
import com.skt.aladdin.ui.device.SmsAuthManager
import com.skt.aladdin.ui.intro.loginIntent
import com.skt.aladdin.ui.login.LoginModel
import com.skt.aladdin.ui.common.webkit.model.MenuInfo
import com.skt.aladdin.util.showGPSSettingPopup
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.common.LocationNeedChangeSetting
import com.skt.nugumobilebase.common.NotFoundLocationService
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.openInAppBrowser
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.helper.NotificationHelper.ChannelType
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.notification.createNotificationSettingIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.ui.BaseWebActivity
import com.skt.nugumobilebase.ui.ViewFlags
import com.skt.nugumobilebase.ui.baseWebIntent
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.util.IntentUtils
import com.skt.nugumobilebase.webview.WebViewHelper
import com.skt.nugumobilebase.widget.InputDialog

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.net.URLDecoder

import org.jetbrains.anko.dip

open class CommonWebActivity : BaseWebActivity() {

    /**
     * Lazily created bridge object. The same instance is both the source of every observe stream
     * and the JavaScript interface, so calls from the page arrive here as emissions.
     */
    private val viewModel by lazy { WebViewBridge() }
    private val locationViewModel by lazy { LocationProvider() }
    /**
     * Data of the last intent routed through the startActivity override; it is reported to the
     * page and cleared when request 1001 returns.
     */
    private var pendingUri: Uri? = null
    /**
     * URL of the last external window opened with request 1002. A second open before the first
     * returns overwrites it, so only the latest URL is reported.
     */
    private var pendingExternalUrl: String? = null
    private val realnameViewModel by lazy { LoginModel() }
    private val smsAuthViewModel by lazy { SmsAuthManager() }
    /**
     * Holds the current SMS code subscription so that a new authentication request can dispose the
     * previous one and only one listener forwards codes to the page.
     */
    private var smsAuthDisposable: Disposable? = null

    /**
     * Adds a toolbar text button tagged with the menu id. Because lookup is by tag, adding an id
     * that already exists is ignored and the existing button keeps its text and URL. A tap opens
     * menuInfo.url with ACTION_VIEW through the startActivity override, and a missing handler is
     * only logged.
     */
    private fun addMenuButton(menuInfo: MenuInfo) {
        appBarLayout?.toolbar?.let { toolbar ->
            val menuView = toolbar.findViewWithTag<TextView?>(menuInfo.id)
            if (menuView == null) {
                toolbar.addView(TextView(this).apply {
                    layoutParams = Toolbar.LayoutParams(Gravity.END or Gravity.CENTER_VERTICAL)
                    tag = menuInfo.id

                    text = menuInfo.menu
                    setPadding(context.dip(24), paddingTop, context.dip(24), paddingBottom)
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    setTextColor(ContextCompat.getColor(this@CommonWebActivity, R.color.colorPrimaryBlack))

                    setOnClickListener {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, menuInfo.url?.let { Uri.parse(it) }))
                        } catch (e: ActivityNotFoundException) {
                            NuguLogger.logException(e)
                        }
                    }
                })
            }
        }
    }

    /**
     * Calls a page function only when a name is given; a null name, such as a popup with no
     * callback, calls nothing.
     */
    private fun callWebFunction(functionName: String?, vararg parameters: Any) {
        functionName?.let {
            WebViewHelper.callFunction(webView, it, *parameters)
        }
    }

    /**
     * Removes the toolbar view whose tag equals id; an unknown or null id matches nothing and
     * leaves the toolbar unchanged.
     */
    private fun removeMenuButton(id: String?) {
        appBarLayout?.toolbar?.let { toolbar ->
            toolbar.findViewWithTag<TextView?>(id)?.let { toolbar.removeView(it) }
        }
    }

    /**
     * Runs only after onRequestPermissionsResult sees every location permission granted. It shows
     * a progress dialog while waiting and sends latitude and longitude to setLocationResult. A
     * missing location service opens the GPS settings popup, a settings problem shows a toast, and
     * other errors go to processCommonError. The subscription lives in pauseDisposables, not
     * destroyDisposables.
     */
    private fun requestLocation() {
        locationViewModel.requestLocationUpdates(this)
            .bindProgressDialog(createProgressDialog())
            .subscribe({ location ->
                callWebFunction("setLocationResult", location.latitude, location.longitude)
            }, {
                when (it) {
                    is NotFoundLocationService -> showGPSSettingPopup(disposable = destroyDisposables)
                    is LocationNeedChangeSetting -> Toast.makeText(
                        this,
                        R.string.common_location_receive_error,
                        Toast.LENGTH_SHORT
                    ).show()
                    else -> processCommonError(it)
                }
            })
            .addTo(pauseDisposables)
    }

    /**
     * Most bridge streams below follow one pattern: errors go to processCommonError and retry
     * resubscribes, so one failed request does not stop later requests of the same kind.
     */
    override fun initWebView() {
        super.initWebView()
        viewModel.observeShowPopup()
            .flatMapSingle {
                // Pressing the positive button picks okCallback and any other result picks
                // cancelCallback. The name is wrapped in ValueHolder so a missing callback can
                // still travel through the stream, since RxJava 2 does not allow null items.
                showCommonPopup(
                    content = HtmlCompat.fromHtml(it.message, HtmlCompat.FROM_HTML_MODE_LEGACY),
                    negativeText = it.cancelText,
                    positiveButtonText = it.okText ?: getString(R.string.common_confirm),
                    cancelable = it.cancelable
                ).map { result ->
                    ValueHolder((result == InputDialog.DialogButton.POSITIVE).pick(it.okCallback, it.cancelCallback))
                }
            }
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe {
                callWebFunction(it.value)
            }
            .addTo(destroyDisposables)
        viewModel.observeCloseWindow()
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe {
                // A parent that started this screen with code 1000 reads extra_close_window from
                // this result data in its onActivityResult.
                setResult(Activity.RESULT_OK, it)
                finish()
            }
            .addTo(destroyDisposables)
        viewModel.observeSetTitle()
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe {
                supportActionBar?.title = it
            }
            .addTo(destroyDisposables)
        viewModel.observeRequestSmsAuthentication()
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe {
                // Disposing the previous code subscription first keeps a repeated request from
                // forwarding each code twice.
                smsAuthDisposable?.dispose()
                smsAuthViewModel.observeAuthResult {
                    // The lambda given to observeAuthResult confirms the request with confirmAuth,
                    // using "" when serviceTypeCode is missing. It reports the outcome to
                    // nugu.mobile.app.sms.request as true, or as false with the server result
                    // code, or with "" if the error has none.
                    smsAuthViewModel.confirmAuth(isRetry = false, serviceTypeCode = it.serviceTypeCode
                        ?: "", phoneNumber = it.phoneNumber)
                        .bindProgressDialog(createProgressDialog())
                        .subscribe({
                            callWebFunction("nugu.mobile.app.sms.request", true)
                        }, {
                            val networkError = NetworkErrorUtil.parseError(it)
                            callWebFunction("nugu.mobile.app.sms.request", false, networkError?.resultCode ?: "")
                        })
                        .addTo(destroyDisposables)
                }.subscribe({
                    // Each value that observeAuthResult emits goes to the page's
                    // nugu.mobile.app.sms.code; errors are only logged.
                    callWebFunction("nugu.mobile.app.sms.code", it)
                }, { exception ->
                    NuguLogger.logException(exception)
                }).addTo(destroyDisposables).apply {
                    smsAuthDisposable = this
                }
            }
            .addTo(destroyDisposables)
        viewModel.observeShowToast()
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe { message ->
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
            .addTo(destroyDisposables)
        // Opens another web screen for result 1000, so its extra_close_window value comes back to
        // this page through setWindowResult.
        viewModel.observeOpenWindowUrl()
            .map { baseWebIntent(it) }
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe { intent ->
                startActivityForResult(intent, 1000)
            }
            .addTo(destroyDisposables)
        viewModel.observeOpenExternalWindow()
            .map { (url, referral) ->
                pendingExternalUrl = url
                baseWebIntent(url, referral)
            }
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe { intent ->
                startActivityForResult(intent, 1002)
            }
            .addTo(destroyDisposables)
        // startActivity here goes through the override below, so an intent with data is launched
        // for result 1001 and its data is later sent to the page.
        viewModel.observeOpenExternalApp()
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe { intent ->
                startActivity(intent)
            }
            .addTo(destroyDisposables)
        viewModel.observeShowDatePicker()
            .map { (year, month, day) ->
                DatePickerDialog(
                    this,
                    DatePickerDialog.OnDateSetListener { _, y, m, d -> callWebFunction("nugu.mobile.app.date", y, m + 1, d) },
                    year,
                    month,
                    day
                )
            }
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe { dialog ->
                dialog.show()
            }
            .addTo(destroyDisposables)
        viewModel.observeRequestLocation()
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe {
                // Only asks for the permissions with code 1001. The location itself is requested
                // in onRequestPermissionsResult once every permission is granted.
                ActivityCompat.requestPermissions(this, locationViewModel.permissions, 1001)
            }
            .addTo(destroyDisposables)
        // Results marked CANCELED are dropped, so the page hears nothing when the user backs out.
        // Otherwise the page gets true only for SUCCEED, plus the second value or "".
        viewModel.observeRequestChangeToRealname()
            .flatMapSingle { realnameViewModel.changeToRealname(this) }
            .filter { it.first != LoginModel.LoginResult.CANCELED }
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe { result ->
                callWebFunction(
                    "setChangeToRealnameResult",
                    result.first == LoginModel.LoginResult.SUCCEED,
                    result.second ?: ""
                )
            }
            .addTo(destroyDisposables)
        viewModel.observeRequestLogout()
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe {
                // The state request is started and left to finish on its own, with errors only
                // logged, before the login screen opens through the startActivity override.
                DeviceInfo2.getState().subscribeBy(onError = NuguLogger::logException)
                startActivity(loginIntent())
            }
            .addTo(destroyDisposables)
        viewModel.observeSetCookie()
            .doOnNext { cookie ->
                cookie.cookieString.split(";").filter { it.isNotEmpty() }.forEach { CookieManager.getInstance().setCookie(cookie.url, it) }
                CookieManager.getInstance().flush()
                NuguLogger.debugLazy { "setCookie: ${cookie.url}" }
            }
            .doOnError { processCommonError(it) }
            .retry()
            .subscribeBy()
            .addTo(destroyDisposables)
        viewModel.observeOpenInAppBrowser()
            .doOnNext {
                openInAppBrowser(it.url)
            }
            .doOnError { processCommonError(it) }
            .retry()
            .subscribeBy()
            .addTo(destroyDisposables)
        viewModel.observeSetNavigationBorderVisible()
            .doOnNext {
                appBarLayout?.updateShadowVisibility(it.visible)
            }
            .doOnError { processCommonError(it) }
            .retry()
            .subscribeBy()
            .addTo(destroyDisposables)
        viewModel.observeShouldShowNotificationSettingPopup()
            .doOnNext {
                callWebFunction(
                    "setShouldShowNotificationSettingPopupResult",
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !ChannelType.HeadUpFindDevice.isChannelEnabled()
                )
            }
            .doOnError { processCommonError(it) }
            .retry()
            .subscribeBy()
            .addTo(destroyDisposables)
        viewModel.observeOpenNotificationSetting()
            .doOnNext {
                startActivity(createNotificationSettingIntent())
            }
            .doOnError { processCommonError(it) }
            .retry()
            .subscribeBy()
            .addTo(destroyDisposables)
        viewModel.observeShouldShowBackgroundRestrictSettingPopup()
            .doOnNext {
                callWebFunction(
                    "shouldShowBackgroundRestrictPopupResult", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        (getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isBackgroundRestricted
                            ?: false
                    } else {
                        // SDK_INT lower than P not support background restrict.
                        false
                    }
                )
            }
            .doOnError { processCommonError(it) }
            .retry()
            .subscribeBy()
            .addTo(destroyDisposables)
        viewModel.observeOpenAppDetailSetting()
            .doOnNext {
                startActivity(IntentUtils.appDetailsSettingsIntent())
            }
            .doOnError { processCommonError(it) }
            .retry()
            .subscribeBy()
            .addTo(destroyDisposables)
        // The logging and page streams from here on only log errors and have no retry, so they are
        // not resubscribed after an error.
        viewModel.observeLogScreen()
            .doOnNext {
                AnalyticsTracker.trackScreen(this@CommonWebActivity, it.screenName)
                NogManager.trackScreen(it.screenName)
            }
            .doOnError { NuguLogger.logException(it) }
            .subscribeBy()
            .addTo(destroyDisposables)
        viewModel.observeLogEvent()
            .doOnNext {
                AnalyticsTracker.logEvent(it.eventName, it.parameters.toTypedArray())
            }
            .doOnError { NuguLogger.logException(it) }
            .subscribeBy()
            .addTo(destroyDisposables)
        viewModel.observeRequestJsonData()
            .doOnError { NuguLogger.logException(it) }
            .subscribe {
                // Sends the launching intent's extra_json_data to sendJsonDataForWeb together with
                // its id, or "" when the id is missing. With no data, the request is ignored.
                val jsonDataString = intent.getStringExtra("extra_json_data") ?: return@subscribe
                val jsonDataId = intent.getStringExtra("extra_json_id") ?: ""
                callWebFunction("sendJsonDataForWeb", jsonDataId, jsonDataString)
            }
            .addTo(destroyDisposables)
        // Finishes with RESULT_OK and the emitted intent, the success counterpart to the cancelled
        // result that onBackPressed builds.
        viewModel.observeSendJsonDataForResult()
            .doOnError { NuguLogger.logException(it) }
            .subscribe { intent ->
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            .addTo(destroyDisposables)
        viewModel.observeAddMenuButton()
            .doOnNext { menuInfo ->
                addMenuButton(menuInfo)
            }
            .doOnError { NuguLogger.logException(it) }
            .subscribeBy()
            .addTo(destroyDisposables)
        viewModel.observeRemoveMenuButton()
            .doOnNext { menuInfo ->
                removeMenuButton(menuInfo.id)
            }
            .doOnError { NuguLogger.logException(it) }
            .subscribeBy()
            .addTo(destroyDisposables)
        viewModel.observeFixedTextZoom()
            .doOnNext {
                // Fixes text zoom at 100 percent for the rest of this WebView's life; nothing here
                // sets it back.
                webView.settings.textZoom = 100
            }
            .doOnError { NuguLogger.logException(it) }
            .subscribeBy()
            .addTo(destroyDisposables)
        // Registered after all subscriptions so that calls from the page already have handlers.
        // The name must match the object the page script calls.
        webView.addJavascriptInterface(viewModel, "NuguWebCommonHandler")
    }

    override fun initViews() {
        super.initViews()
        // If loading the default bundle fails, the error is shown and the screen finishes, and
        // subscribeBy also logs the error.
        WebViewHelper.setDefaultBundle()
            .doOnError {
                processCommonError(it)
                finish()
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * Built from the launching intent's data, so a screen without data reports " URL: null".
     */
    override val screenName: String get() = " URL: " + intent.data

    /**
     * Results are matched by request code and forwarded to the page's setWindowResult. Codes 1001
     * and 1002 report the saved URL as JSON, such as {"url":"X"}, whatever the result code, then
     * clear it so a later result cannot resend it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1000 -> {
                // Only a child that set extra_close_window reaches the page; a child closed by
                // back with empty history sends "".
                data?.getStringExtra("extra_close_window")?.let { callWebFunction("setWindowResult", it) }
            }
            1001 -> {
                pendingUri?.let {
                    val urlJson = Gson().toJson(hashMapOf("url" to it.toString()))
                    callWebFunction("setWindowResult", urlJson)
                }
                pendingUri = null
            }
            1002 -> {
                pendingExternalUrl?.let {
                    val urlJson = Gson().toJson(hashMapOf("url" to it))
                    callWebFunction("setWindowResult", urlJson)
                }
                pendingExternalUrl = null
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Only applies when the WebView has no history, so this press leaves the screen. The
        // caller gets RESULT_CANCELED with an empty extra_close_window and, when this screen
        // received JSON data, the same id and data back.
        if (webView.canGoBack().not()) {
            setResult(Activity.RESULT_CANCELED, Intent().also { intent ->
                intent.putExtra("extra_close_window", "")
                getIntent().getStringExtra("extra_json_data")?.let {
                    intent.putExtra("extra_json_id", getIntent().getStringExtra(
                        "extra_json_id"))
                    intent.putExtra("extra_json_data", it)
                }
            })
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Query parameters are tried in the order web_url, play_url, opal_url. The first one
        // present is appended to its server URL, and only opal_url is URL-decoded first. Each pair
        // keeps the server URL for the origin check and the joined URL for loading.
        val url = intent?.data?.getQueryParameter("web_url")?.let {
            BuildEnvironment.server.webviewUrl to BuildEnvironment.server.webviewUrl + it
        } ?: intent?.data?.getQueryParameter("play_url")?.let {
            BuildEnvironment.server.webviewUrl to BuildEnvironment.server.webviewUrl + it
        } ?: intent?.data?.getQueryParameter("opal_url")?.let {
            BuildEnvironment.server.opalUrl to BuildEnvironment.server.opalUrl + URLDecoder.decode(it, "utf-8")
        }

        url?.let { (serverUrl, baseUrl) ->
            intent.data?.let { data ->
                var mergedUrl: String = baseUrl
                // Carry every other query parameter over to the loaded page
                data.queryParameterNames
                    .filter { it !in listOf("web_url", "play_url", "opal_url") }
                    .map { mapOf(it to data.getQueryParameter(it).orEmpty()) }
                    .forEach { mergedUrl = AppLinkIntentHelper.appendQueryParams(mergedUrl, it) }
                // The parameter is appended to the server URL as plain text, so a value starting
                // with "@" or ":" can change the host or port. The page loads only if scheme, host
                // and port still match and there is no user info; otherwise the URL is only
                // logged.
                if (isSameOrigin(serverUrl, mergedUrl)) {
                    loadPage(mergedUrl)
                } else {
                    NuguLogger.debugLazy { "blocked url: $mergedUrl" }
                }
            }
        }
        enableConfig(ViewFlags.LayoutFlag.DONT_REPLACE_SCROLLVIEW)
    }

    /**
     * Compares origins by parsing both strings. Scheme and host ignore case, ports must be equal
     * (both -1 when neither names one), and any user info rejects the URL. A null server URL
     * always gives false.
     */
    private fun isSameOrigin(serverUrl: String?, url: String): Boolean {
        val server = serverUrl?.let { Uri.parse(it) } ?: return false
        val target = Uri.parse(url)
        return target.scheme.equals(server.scheme, ignoreCase = true) &&
            target.host.equals(server.host, ignoreCase = true) &&
            target.port == server.port &&
            target.userInfo == null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the bridge from the WebView and then calls complete on it, after super.onDestroy
        // has run.
        webView.removeJavascriptInterface("NuguWebCommonHandler")
        viewModel.complete()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // An oauth2result data URI is turned into a JSON map of its query parameters:
        // code=abc&state=1 becomes {"code":"abc","state":"1"}. With no parameters, setWindowResult
        // is called without arguments. The data is then cleared on the received intent.
        if (intent?.data?.authority == "oauth2result") {
            intent.data?.queryParameterNames?.takeIf { it.isNotEmpty() }?.associateWith {
                intent.data?.getQueryParameter(it) ?: ""
            }?.let {
                val paramJson = Gson().toJson(it)
                callWebFunction("setWindowResult", paramJson)
            } ?: callWebFunction("setWindowResult")

            intent.data = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The close item only sets RESULT_CANCELED with an empty extra_close_window; any
            // finishing is left to super.
            R.id.actionClose -> {
                val intent = Intent().also {
                    it.putExtra("extra_close_window", "")
                }
                setResult(Activity.RESULT_CANCELED, intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1001 -> {
                // When any permission is denied, the method returns at once, so no location is
                // requested and super is not called for code 1001.
                if (PermissionUtils.allGranted(grantResults).not()) return
                requestLocation()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Every intent with data is started for result 1001 and its data is remembered, so the page
     * later gets that data back through setWindowResult. Intents without data start normally.
     */
    override fun startActivity(intent: Intent?) {
        intent?.data?.let {
            pendingUri = it
            startActivityForResult(intent, 1001)
        } ?: super.startActivity(intent)
    }
}
