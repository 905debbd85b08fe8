/*
 * Sets up web views and the cookie store for the app's pages. register turns on scripting, DOM
 * storage and third-party cookies for one view. setDefaultBundle writes the auth headers as
 * cookies for the configured web URL. callFunction calls into a page that is already loaded. A
 * page that reads those cookies must load after the Completable has completed.
 */
package com.skt.nugumobilebase.webview

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebView
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.util.NetworkUtil
import io.reactivex.Completable
import org.json.JSONObject

/**
 * Settings that every NUGU web view shares, and the session cookies its pages read.
 */
object WebViewHelper {
    @SuppressLint("SetJavaScriptEnabled")
    fun register(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        // Third-party cookie acceptance is set per view, so every view needs its own register
        // call.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }

    /** Loads [fileName] from the app's assets. */
    fun injectFile(webView: WebView, fileName: String) {
        webView.loadUrl("file:///android_asset/$fileName")
    }

    /** Hands the session headers to the web server's pages as cookies of its host. */
    fun setDefaultBundle(): Completable = Completable.fromAction {
        // Nothing runs until the Completable is subscribed, and each subscription writes the
        // cookies again.
        val cookieManager = CookieManager.getInstance()
        val url = BuildEnvironment.server.webviewUrl
        // Each header becomes one name=value cookie for that URL. An empty header map sets no
        // cookie but still flushes.
        NetworkUtil.authHeaders().forEach { (name, value) -> cookieManager.setCookie(url, "$name=$value") }
        // flush writes the in-memory cookies to persistent storage.
        cookieManager.flush()
    }

    /** Calls the page's JavaScript function [name] with [parameters]; strings go quoted, others as they print. */
    fun callFunction(webView: WebView, name: String, vararg parameters: Any) {
        // Example: callFunction(view, "show", "it's", 3) builds show("it's",3). With no parameters
        // it builds show().
        val arguments = parameters.joinToString(",") { if (it is String) JSONObject.quote(it) else it.toString() }
        // The null callback discards whatever the script returns.
        webView.evaluateJavascript("$name($arguments)", null)
    }
}
