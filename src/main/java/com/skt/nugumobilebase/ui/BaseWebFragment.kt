package com.skt.nugumobilebase.ui

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import com.skt.nugumobilebase.R
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.webview.NuguWebViewClient
import com.skt.nugumobilebase.webview.ProgressChromeClient
import com.skt.nugumobilebase.webview.ScrollAwareWebView
import com.skt.nugumobilebase.webview.WebViewHelper
import com.skt.nugumobilebase.uri.UriRouter
import com.skt.nugumobilebase.uri.UriRouterImpl
import io.reactivex.rxkotlin.addTo
import java.net.ConnectException

/**
 * Shows a web view with a progress bar.
 * Intents emitted by the [UriRouter] are started as activities.
 */
open class BaseWebFragment : BaseFragment(),
    WebViewListener {

    // ---------- Layout ----------

    private var webViewAttached = false
    /**
     * Outlives the view until onDestroy; webViewAttached tells whether it is the current view.
     */
    private var webView: ScrollAwareWebView? = null

    /**
     * Creates a [UriRouter] and starts the activities for the intents it emits.
     */
    private fun createIntentSubscription(): UriRouter {
        // Intent subscriptions end in onDestroyView together with destroySubscriptions.
        return UriRouterImpl().apply {
            intentSubject.subscribe({
                try {
                    startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    // An intent that no app can handle is logged instead of crashing the fragment.
                    NuguLogger.logException(e)
                }
            }, NuguLogger::logException).addTo(destroySubscriptions)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Destroys a web view left from an earlier view before a new one is created.
        webView?.destroy()
        webView = ScrollAwareWebView(requireContext()).also {
            webViewAttached = true
        }
        return webView
    }

    /**
     * Destroys the web view.
     */
    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    /**
     * Marks the web view as detached.
     */
    override fun onDestroyView() {
        // Set before super so getWebView() already returns null during teardown.
        webViewAttached = false
        super.onDestroyView()
    }

    override fun onPause() {
        // The web view is paused before super.onPause and resumed after super.onResume.
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because setupWebView needs requireView().
        setupWebView()
    }

    /**
     * Returns the web view while it is attached, otherwise null.
     */
    fun getWebView(): ScrollAwareWebView? {
        return if (webViewAttached) webView else null
    }

    protected fun setupWebView() {
        val webView = getWebView() ?: return
        WebViewHelper.register(webView)

        val context = context ?: return
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        val webChromeClient = ProgressChromeClient(context, progressBar)

        val webViewClient = NuguWebViewClient(context, progressBar, destroySubscriptions, this)
        webView.webChromeClient = webChromeClient
        // The URL handler is added before the client is set on the web view.
        webViewClient.addUrlHandler(createIntentSubscription())
        webView.webViewClient = webViewClient
    }

    /**
     * Load requested page url into [getWebView].
     */
    protected fun loadPageUrl(pageUrl: String) {
        val webView = getWebView() ?: return
        webView.loadUrl(pageUrl)
    }

    // ---------- Web View Listeners ----------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before onCreateView, so getWebView() still returns null at this point.
        onWebViewReady()
    }

    /**
     * Called from onCreate.
     */
    protected open fun onWebViewReady() = Unit

    /**
     * Simply returns false.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning false lets the WebView load the URL itself.
        return false
    }

    /**
     * Shows a connection error popup. On retry the web view goes back if it can,
     * otherwise it loads [url] again.
     */
    override fun onPageFinished(url: String?) {
        val baseActivity = activity as? BaseActivity ?: return

        baseActivity.showRetryPopup(ConnectException()) {
            when {
                getWebView()?.canGoBack() == true -> {
                    getWebView()?.goBack()
                }
                // If the web view is gone, canGoBack() gives null and neither branch runs.
                getWebView()?.canGoBack() == false -> {
                    getWebView()?.loadUrl(url)
                }
            }
        }
    }

    override fun onReload() {
        // Closes through the host activity's BackListener, if the host is one.
        finish()
    }
}
