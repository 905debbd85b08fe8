/*
 * Builds on the routing client by showing a progress bar while a page loads, handling certain page
 * URLs specially, and injecting scripts after each load. onPageStarted shows the bar.
 * onPageFinished hides it, asks the listener to reload on close URLs or clears history on
 * history-clear URLs, then runs CssInjectAction 500 ms later on the main thread. That delayed work
 * is added to viewDisposables, so disposing them cancels a pending injection. Each URL load is
 * offered to the listener first and then to the inherited handlers. A load error replaces the page
 * with a blank document.
 */
package com.skt.nugumobilebase.webview

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import com.skt.nugumobilebase.ui.WebViewListener
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

/**
 * NUGU 서비스에서 사용되는 [WebViewClient]를 구현한 클래스
 */
open class NuguWebViewClient(private val context: Context,
                             private val progressBar: ProgressBar,
                             private val viewDisposables: CompositeDisposable,
                             private val webViewClientEventListener: WebViewListener) : BaseWebViewClient() {

    /**
     * Base64 without line wrapping keeps the CSS on one line inside the single-quoted JavaScript
     * literal. The page decodes it with atob into a style element appended to body.
     */
    private fun loadScrollbarCss(view: WebView?) {
        context.assets.open("webkit_scrollbar.css").use {
            val buffer = ByteArray(it.available())
            it.read(buffer)
            val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)
            view?.loadUrl("javascript:(function() {" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    // Tell the browser to BASE64-decode the string into the style !!!
                    "style.innerHTML = window.atob('$encoded');" +
                    "document.body.appendChild(style)" +
                    "})()")
        }
    }

    /**
     * The script reports scroll state only if the element with divId exists and shadowVisible is
     * true. In that case each scroll calls NuguWebCommonHandler with visible set to whether
     * scrollTop is greater than 0. With false, no listener is attached.
     */
    private fun runNavigationBorderScript(view: WebView?, divId: String, shadowVisible: Boolean) {
        val script = """
            function setNavigationBorderVisible( flag ) {
                var parameter = { method: "setNavigationBorderVisible", body: { visible: flag } };
                window.NuguWebCommonHandler.setNavigationBorderVisible(JSON.stringify(parameter));
            }
            function observeDivScroll( divid, shadowVisible ) {
                var inner = document.getElementById( divid );
                if ( inner != null ) {
                    if ( shadowVisible ) {
                        inner.addEventListener('scroll', function() {
                            setNavigationBorderVisible( ( inner.scrollTop > 0 ) );
                        });
                    }
                }
            }
            observeDivScroll( '$divId', $shadowVisible );
            """
        view?.evaluateJavascript(script, null)
    }

    /**
     * Probes four element ids. Only "nugu_inner" is paired with true, so only it can get a scroll
     * listener. The scrollbar CSS is injected whether or not any id is found.
     */
    private inner class CssInjectAction(private val view: WebView?) : Action {
        override fun run() {
            listOf("nugu_inner" to true, "nugu_terms" to false, "cities" to false, "theaters" to false)
                    .forEach { (id, flag) ->
                        view?.evaluateJavascript("document.getElementById('$id')",
                                ScrollbarCheckCallback(id, flag))
                    }
            loadScrollbarCss(view)
        }

        private inner class ScrollbarCheckCallback(private val name: String,
                                                   private val flag: Boolean) : ValueCallback<String> {
            override fun onReceiveValue(value: String?) {
                // evaluateJavascript delivers a JSON-serialized result, and a missing element
                // comes back as the string "null". So the border script runs only for elements
                // present in the page.
                if (value != "null") {
                    runNavigationBorderScript(view, name, flag)
                }
            }
        }
    }

    /**
     * Supplying onError keeps timer-chain failures from reaching RxJava's global error handler and
     * sends them to NuguLogger instead.
     */
    private class ErrorLoggerFunction(private val logger: NuguLogger) : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            logger.logException(p1)
        }
    }

    /**
     * Also compared exactly against the failing URL in onReceivedError.
     */
    private val closeWindowUrl = "nuguweb://close_window"
    /**
     * Matched as prefixes against the finished page URL. Any URL that starts with one of these
     * makes the listener reload.
     */
    private val closeUrls = listOf(
        "https://base.cjmall.com/m/skt/nugu/subscriptionAuth/return",
        "https://stg-base.cjmall.com/m/skt/nugu/subscriptionAuth/return",
        closeWindowUrl
    )
    private val historyClearUrls = listOf("https://m.11st.co.kr/MW/MyPage/sktNuguMain.tmall")

    override fun onPageFinished(view: WebView?, url: String?) {
        progressBar.visibility = View.INVISIBLE
        // The close check runs before the history check, so a URL matching both only triggers
        // onReload. A null url matches neither list.
        if (closeUrls.any { url?.startsWith(it) == true }) {
            webViewClientEventListener.onReload()
        } else if (historyClearUrls.any { url?.startsWith(it) == true }) {
            view?.clearHistory()
        }
        // The delay gives the page 500 ms before the element probes and CSS injection run.
        Completable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(CssInjectAction(view))
                .subscribeBy(onError = ErrorLoggerFunction(NuguLogger))
                .addTo(viewDisposables)
        // The base call runs last and flushes and logs cookies.
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Shows an empty HTML page in place of the failed one. When the failing URL equals
     * closeWindowUrl exactly, the listener is not notified. Otherwise it receives onPageFinished
     * with that URL.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        NuguLogger.debug("errorCode : $errorCode, description : $description, failingUrl : $failingUrl")
        view.loadData("<html><body></body></html>", "text/html", "utf-8")
        if (closeWindowUrl == failingUrl) {
            return
        }
        webViewClientEventListener.onPageFinished(failingUrl)
    }

    @TargetApi(24)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uriText = request?.url?.toString()
        // Requires both the URL text and the view to be non-null. A true answer from the listener
        // wins; otherwise the inherited handlers decide.
        if (uriText != null && view != null && webViewClientEventListener.shouldOverrideUrlLoading(view, uriText)) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Same order as the newer overload: the listener first, then the inherited handlers.
        if (webViewClientEventListener.shouldOverrideUrlLoading(view, url)) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
