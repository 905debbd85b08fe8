/*
 * Callbacks through which a WebView host reports URL loading, finished pages and reload requests.
 */
package com.skt.nugumobilebase.ui

import android.webkit.WebView

interface WebViewListener {
    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
    fun onPageFinished(url: String?)
    fun onReload()
}
