/*
 * Sends an app event into a web page by running a script in the web view that dispatches a
 * CustomEvent on window.
 */
package com.skt.nugumobilebase.webview

import android.webkit.WebView
import org.json.JSONObject

/**
 * Tells the page in a web view that something happened in the app: the page receives a DOM event
 * named [send]'s name on window, with the value as the event's detail.
 */
object WebViewEvent {
    fun send(webView: WebView, name: String, value: Any) {
        // Strings become quoted JSON strings; other values are inserted as their toString text.
        // E.g. name ready with value ok gives new CustomEvent("ready", {detail: "ok"}), and 42
        // stays a bare number.
        val detail = if (value is String) JSONObject.quote(value) else value.toString()
        webView.evaluateJavascript("window.dispatchEvent(new CustomEvent(${JSONObject.quote(name)}, {detail: $detail}))", null)
    }
}
