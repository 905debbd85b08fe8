/*
 * Hosts a login web page. It exposes the view model to the page's scripts, and when the page
 * reports completion, it asks the view model to log in. The redirect_uri returned by that login is
 * then loaded into the same web view. Intents with data that come back to the activity reload the
 * page, after first showing a failure popup if they carry an error.
 */
package com.skt.aladdin.ui.services.starbucks

import android.content.Intent
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.CommonWebActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer

class StarbucksActivity : CommonWebActivity() {
    private val viewModel: StarbucksViewModel by viewModel()

    override fun initWebView() {
        super.initWebView()

        // Page scripts reach the view model's JavascriptInterface methods through this name.
        webView.addJavascriptInterface(viewModel, "NuguWebStarbucksHandler")

        viewModel.completion.observe(this) { viewModel.login() }
        viewModel.loginInfo.observe(this, Observer { loginInfo ->
            loginInfo.redirect_uri?.also { loadPage(it) }
        })
        observe(viewModel.getErrors()) { processCommonError(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // completeRedirect ends the view model's stream permanently, so it is skipped on a
        // configuration change, where the same view model lives on.
        if (!isChangingConfigurations) {
            viewModel.completeRedirect()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Intents without data are ignored entirely, including the reload.
        val uri = intent?.data ?: return
        // Any non-empty error parameter shows the failure popup; the page reloads either way.
        uri.getQueryParameter("error").also { error ->
            if (error.isNullOrEmpty().not()) {
                showCommonPopup(R.string.starbucks_auth_fail_message, null)
                    .subscribeBy(onError = NuguLogger::logException)
                    .addTo(destroyDisposables)
            }
        }

        webView.reload()

        super.onNewIntent(intent)
    }
}
