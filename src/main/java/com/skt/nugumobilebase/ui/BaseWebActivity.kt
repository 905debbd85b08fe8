/*
 * Hosts a web page inside a screen whose toolbar style, title and start URL come from the
 * launching intent. onCreate sets the layout, reads the extras, lets subclasses build extra views,
 * then builds the WebView with its progress and page clients before loading the URL. Link taps
 * that the URL router turns into intents are opened as new activities. Back presses and the retry
 * action walk the WebView history before leaving the screen.
 */
package com.skt.nugumobilebase.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.skt.nugumobilebase.LayoutIds
import com.skt.nugumobilebase.MenuIds
import com.skt.nugumobilebase.ViewIds
import com.skt.nugumobilebase.uri.UriRouter
import com.skt.nugumobilebase.uri.UriRouterImpl
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.webview.NuguWebViewClient
import com.skt.nugumobilebase.webview.ProgressChromeClient
import com.skt.nugumobilebase.webview.ScrollAwareWebView
import com.skt.nugumobilebase.webview.WebViewHelper
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import java.net.ConnectException

open class BaseWebActivity : BaseActivity(), WebViewListener {
    /**
     * @see com.skt.nugumobilebase.ui.ToolbarMenuType
     */
    private var toolbarType = ToolbarMenuType.BACK
    protected open val layoutId = LayoutIds.webActivity
    protected lateinit var webView: WebView
    private var title: String? = null

    /**
     * Builds a router whose emitted intents start activities; the subscription lives until
     * destroyDisposables is cleared.
     */
    private fun subscribeIntents(): UriRouter {
        return UriRouterImpl().apply {
            intentSubject
                    .subscribe(
                            Consumer<Intent> {
                                try {
                                    startActivity(it)
                                } catch (e: ActivityNotFoundException) {
                                    NuguLogger.logException(e)
                                }
                            },
                            NuguLogger::logException
                    )
                    .addTo(destroyDisposables)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false

    protected open fun initViews() = Unit

    /**
     * Subclasses that override this must still assign webView, because loadPage, loadFile,
     * onBackPressed and the retry action all read it.
     */
    protected open fun initWebView() {
        webView = ScrollAwareWebView(this)
        WebViewHelper.register(webView)
        val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
        val progressChromeClient = ProgressChromeClient(this, progressBar)
        val webViewClient = NuguWebViewClient(this, findViewById(ViewIds.progressBar), destroyDisposables, this)
        webView.webChromeClient = progressChromeClient
        // The router is subscribed before it is handed to the client, so no intent it emits is
        // missed.
        webViewClient.addUrlHandler(subscribeIntents())
        webView.webViewClient = webViewClient
        findViewById<LinearLayout>(ViewIds.webContainer).addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    protected fun loadFile(fileName: String) {
        WebViewHelper.injectFile(webView, fileName)
    }

    protected fun loadPage(url: String) {
        webView.loadUrl(url)
    }

    /**
     * Built on every read; an absent extra gives the text "null".
     */
    override val screenName: String get() = " URL: ${intent.getStringExtra("extra_url_path")}"

    /**
     * Reloading here means closing the screen, not refreshing the page.
     */
    override fun onReload() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initViews and initWebView, which look up views in this layout.
        setContentView(layoutId)
        toolbarType = ToolbarMenuType.fromCode(intent.getIntExtra("extra_tool_bar_type", ToolbarMenuType.BACK.code))
        title = intent.getStringExtra("extra_title")

        initViews()
        initWebView()
        // The explicit extra wins. Otherwise the "url" query parameter of the intent data is used.
        // If neither is present, nothing is loaded.
        val urlPath = intent.getStringExtra("extra_url_path")
                ?: intent.data?.getQueryParameter("url")
        if (urlPath != null) {
            loadPage(urlPath)
        }
        disableConfig(ViewFlags.LayoutFlag.DONT_REPLACE_SCROLLVIEW)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return when (toolbarType) {
            ToolbarMenuType.CLOSE -> {
                // Returning true shows the close menu; other toolbar types keep the base menu.
                menuInflater.inflate(MenuIds.closeMenu, menu); true
            }
            else -> super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == ViewIds.closeMenuItem) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPageFinished(url: String?) {
        showRetryPopup(ConnectException()) {
            // The retry action goes back when history exists; otherwise it loads the reported url
            // again.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                webView.loadUrl(url)
            }
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Only the BACK type gets a back arrow; the title may be null.
        if (toolbarType == ToolbarMenuType.BACK) appBar.setNavigationBack(::onBackPressed)
        appBar.toolbar.title = title
    }

    override fun onBackPressed() {
        // Pages visited inside the WebView are unwound one by one before the activity's own back
        // handling runs.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
