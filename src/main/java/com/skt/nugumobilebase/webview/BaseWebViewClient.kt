/*
 * Routes URLs that a WebView tries to open to registered UriRouter handlers, and checks the most
 * recently added handler first. Both shouldOverrideUrlLoading overloads log the URL and pass it to
 * dispatchUrl. They return true only when a handler took it, so the WebView does not load that URL
 * itself. After each page finishes, cookies are flushed and a cookie dump is logged.
 */
package com.skt.nugumobilebase.webview

import android.annotation.TargetApi
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.uri.UriRouter

/**
 * WebViewClient implementation with [UriRouter]s to handle urls
 *
 * @see addUrlHandler
 */
open class BaseWebViewClient : WebViewClient() {
    private val urlHandlers = ArrayList<UriRouter>()

    /**
     * Walks the handlers newest first and routes the URL to the first one whose canHandle returns
     * true. For example, if A and then B were added and both accept a URL, only B routes it. It
     * returns false when the list is empty or no handler matches.
     */
    private fun dispatchUrl(url: Uri): Boolean {
        val matched = urlHandlers.asReversed()
                .firstOrNull { handler ->
                    handler.canHandle(url)
                }
        matched?.route(url)
        return matched != null
    }

    /** Add an [UriRouter] to handle urls opened by the [WebView]. */
    fun addUrlHandler(handler: UriRouter) {
        urlHandlers.add(handler)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val logger = NuguLogger
        logger.debug(url)
        // CookieManager.flush writes the cookies set during this load to persistent storage.
        CookieManager.getInstance().flush()
        // The dump is passed as a function, so the cookie string is built only if the logger
        // invokes it.
        logger.debugLazy(CookieDumper)
    }

    @TargetApi(24)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or null URL returns false, which leaves loading to the WebView.
        val url = request?.url ?: return false
        val logger = NuguLogger
        logger.debug(url)
        // dispatch it to internal handlers
        val handled = dispatchUrl(url)
        logger.debug("url handled: $handled")
        return handled
    }

    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val logger = NuguLogger
        logger.debug(url)
        // dispatch it to internal handlers
        val handled = dispatchUrl(Uri.parse(url))
        logger.debug("url handled: $handled")
        return handled
    }


    /**
     * Reads the cookies stored for the configured server's webviewUrl.
     */
    private object CookieDumper : () -> String {
        override fun invoke(): String =
            BuildEnvironment.server.webviewUrl.let {
                "All the webview cookies in a string: ${CookieManager.getInstance().getCookie(it)}"
            }
    }
}
