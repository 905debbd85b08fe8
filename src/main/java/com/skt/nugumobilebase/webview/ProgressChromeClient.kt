package com.skt.nugumobilebase.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.skt.nugumobilebase.util.NuguLogger

/**
 * ProgressChromeClient connect [WebView] and [ProgressBar] and show progress automatically while showing web contents
 * @param context [Context] to create new windows and start activities<br />
 * @param progressBar [ProgressBar] to show progress while loading a web page in [WebView]
 */
open class ProgressChromeClient(private val context: Context, private val progressBar: ProgressBar) :
        WebChromeClient() {
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        val newWebView: WebView
        // Only a WebViewTransport can carry the new window back to WebView. Any other message goes
        // to the default handling.
        val transport = resultMsg?.obj as? WebView.WebViewTransport
        if (transport != null) {
            newWebView = WebView(context)
            view?.addView(newWebView)
            transport.webView = newWebView
            // Sends the new WebView back to the opener so the popup's navigation starts in it.
            // This must happen after transport.webView is set.
            resultMsg?.sendToTarget()
        } else {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }

        // The popup never shows content. Every URL it tries to load opens through an ACTION_VIEW
        // intent instead.
        newWebView.webViewClient = object : WebViewClient() {
            // 새 창에서 여는 URL은 ACTION_VIEW 인텐트로 연다
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (url != null) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        NuguLogger.logException(e)
                    }
                    // Returns true even when no activity can open the URL. The popup never loads
                    // it, so the URL is only logged.
                    true
                } else {
                    false
                }
            }
        }
        // Tells WebView a window was created; this matches the sendToTarget above.
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // newProgress runs from 0 to 100, which fits the ProgressBar default max of 100.
        progressBar.progress = newProgress
    }
}
