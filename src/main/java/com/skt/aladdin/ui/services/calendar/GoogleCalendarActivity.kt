/*
 * Hosts the web page that links Google Calendar and drives its OAuth flow. The page calls into the
 * view model through a JavaScript interface, the view model requests login, and the returned
 * redirect_uri is opened in an in-app browser. When the app later gets a new intent, its error
 * parameter decides success. That result is sent back to the page as a web view event.
 */
package com.skt.aladdin.ui.services.calendar

import android.content.Intent
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.CommonWebActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.openInAppBrowser
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.webview.WebViewEvent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

class GoogleCalendarActivity: CommonWebActivity() {
    private val viewModel: GoogleCalendarViewModel by viewModel()

    override fun initWebView() {
        super.initWebView()

        // The page calls connectGoogleCalendar on the view model under this name.
        webView.addJavascriptInterface(viewModel, "NuguWebGoogleCalendarHandler")

        // Each connect call from the page starts a new login request.
        observe(viewModel.resultObservable) {
            viewModel.requestLogin()
        }

        observe(viewModel.loginInfo) { it ?: return@observe;
            it.redirect_uri?.let { redirectUrl ->
                openInAppBrowser(redirectUrl)
            }
        }

        observe(viewModel.getErrors()) { it?.let(this::processCommonError) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives a configuration change, so its JavaScript stream is completed
        // only when the activity is really finishing.
        if (!isChangingConfigurations) viewModel.dispose()
    }

    override fun onNewIntent(intent: Intent?) {
        if (intent != null) {
            if (intent.data != null) {
                val errorCode = intent.data?.getQueryParameter("error")
                // A missing or empty error parameter counts as success. Any non-empty value, for
                // example error=access_denied, is a failure and shows the popup.
                val isSuccess = if (errorCode?.isNotEmpty() == true) false else true
                if (!isSuccess) {
                    showCommonPopup(R.string.google_calender_auth_fail_message, null)
                        .subscribeBy(onError = NuguLogger::logException)
                        .addTo(destroyDisposables)
                }
                // Report the OAuth result to the web page
                WebViewEvent.send(webView, "nugu.mobile.app.googlecalendar.oauth.result", isSuccess)

                // super.onNewIntent is reached only for intents that carry data.
                super.onNewIntent(intent)
            }
        }
    }
}
