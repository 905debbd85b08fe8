/*
 * Hosts the ticket payment web page and routes the links it cannot show itself. Web and javascript
 * links stay in the WebView, while other schemes are handed to an app that can view them. When no
 * app can, the matching PayType decides between an ISP install prompt, a DroidX store search or a
 * card app install prompt. onCreate loads a page only when the deep link's billing_url keeps the
 * billing server's origin.
 */
package com.skt.aladdin.ui.ticket.purchase

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast

import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.CommonWebActivity
import com.skt.aladdin.ui.ticket.purchase.payment.PayType
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.InputDialog

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.net.URISyntaxException

class TicketPurchaseActivity : CommonWebActivity() {
    /*** 결제수단 설치 요청 */
    private fun showCardPaymentDialog(payType: PayType) {
        showCommonPopup(
                content = getString(R.string.ticket_purchase_pay_card_msg, payType.targetName),
                negativeText = getString(R.string.common_cancel),
                positiveButtonText = getString(R.string.common_install))
            .subscribeBy(onSuccess = {
                val target =
                    if (it == InputDialog.DialogButton.POSITIVE) {
                        // On POSITIVE, target is either the launched store Intent or, if no store
                        // app exists, the error Toast, so it is null only when the user cancels;
                        // finish() runs in every case.
                        try {
                            Intent(Intent.ACTION_VIEW, Uri.parse(payType.url)).apply {
                                startActivity(this)
                            }
                        } catch (e: ActivityNotFoundException) {
                            NuguLogger.logException(e)
                            Toast.makeText(this,
                                getString(R.string.ticket_purchase_pay_card_error_msg,
                                    payType.targetName),
                                Toast.LENGTH_SHORT)
                                .apply { show() }
                        }
                    } else {
                        null
                    }

                if (target == null) {
                    Toast.makeText(this, R.string.ticket_purchase_pay_cancel, Toast.LENGTH_SHORT)
                        .apply { show() }
                }
                finish()

            }).addTo(destroyDisposables)
    }

    private fun showIspInstallDialog(webView: WebView) {
        showCommonPopup(
            R.string.ticket_purchase_pay_isp_msg,
            R.string.common_cancel,
            R.string.common_install)
            .subscribeBy(onSuccess = {
                val target: Unit? =
                    if (it == InputDialog.DialogButton.POSITIVE) {
                        // Loading the install page makes target Unit rather than null, so the
                        // cancel toast below appears only when the user declines.
                        webView.loadUrl(PayType.ISP.url)
                    } else {
                        null
                    }
                if (target == null) {
                    Toast.makeText(this, R.string.ticket_purchase_pay_cancel, Toast.LENGTH_SHORT)
                        .apply { show() }
                }
                finish()

            }).addTo(destroyDisposables)
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        // Returning false lets the WebView load these links itself.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) {
            //웹페이지 내에서 이동
            return false
        }


        val dataString = try {
            // URI_INTENT_SCHEME accepts both intent: links and plain custom-scheme URLs; only the
            // data part is kept, as an empty string when the intent has none.
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME).run {
                this.dataString.orEmpty().also {
                    NuguLogger.debug("url: $url, dataString: $it, package: ${`package`}")
                }
            }
        } catch (e: URISyntaxException) {
            NuguLogger.logException(e)
            return false
        }

        val uri = dataString.let(Uri::parse)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        return try {

            // 실행가능한 activity 있으면 실행
            startActivity(intent)
            true

        } catch (e: ActivityNotFoundException) {
            NuguLogger.warn("data: ${getIntent().dataString}, uri: $uri", e)
            when {
                /*** ISP 미설치 시 설치 페이지로 이동할지 묻는 팝업을 띄운다 */
                url.startsWith(PayType.ISP.scheme) -> {
                    webView.loadData("<html><body></body></html>", "text/html", "utf-8")
                    showIspInstallDialog(webView)
                }
                else -> {
                    PayType.findByPrefix(dataString)?.also { payType ->
                        webView.loadData("<html><body></body></html>", "text/html", "utf-8")
                        // DroidX opens the store search directly with no dialog, while every other
                        // matched type asks the user before opening its store page.
                        when (payType) {
                            //1. DroidX
                            //droidxantivirusweb 로 시작하는 링크가 올 경우 DroidX설치 화면으로 이동
                            PayType.DROID_X -> {
                                Intent(Intent.ACTION_VIEW).apply {
                                    data = Uri.parse(payType.url)
                                    startActivity(this)
                                }
                            }

                            //2. external apps
                            else -> showCardPaymentDialog(payType)

                        }
                    } ?: return false
                }
            }
            // True marks the link as handled, so the WebView does not load it.
            true
        }
    }

    /**
     * Compares scheme and host ignoring case and requires equal ports; Uri.getPort gives -1 when
     * no port is written, so an explicit 443 does not match an omitted one.
     */
    private fun hasSameOrigin(base: String, target: String): Boolean {
        val baseUri = Uri.parse(base)
        val targetUri = Uri.parse(target)
        return baseUri.scheme.equals(targetUri.scheme, true) &&
            baseUri.host.equals(targetUri.host, true) &&
            baseUri.port == targetUri.port
    }

    /*** 딥링크에 billing_url 이 있을 경우 서버 Base URL 뒤에
     * billing_url의 값을 붙인 url로 이동하게 한다 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a data URI or a billing_url parameter, this method loads no page.
        intent?.data?.let {
            val urlPath = it.getQueryParameter("billing_url")
            NuguLogger.debug("urlPath: $urlPath")
            urlPath?.let {
                // The billing server address alone is the reference origin, and billing_url is
                // appended to it, so a value that extends the host or adds an authority changes
                // the parsed host and fails the check below.
                val base = BuildEnvironment.server.billUrl.plus("")
                val path = BuildEnvironment.server.billUrl.plus(urlPath)
                if (hasSameOrigin(base.toString(), path.toString())) {
                    loadPage(path)
                } else {
                    NuguLogger.warn("billing_url rejected: $urlPath")
                }
            }

        }
    }
}
