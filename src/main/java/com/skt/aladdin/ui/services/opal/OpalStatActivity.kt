package com.skt.aladdin.ui.services.opal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.CommonWebActivity
import com.skt.nugumobilebase.common.DeepLinkUtils
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.widget.CommonAppBarLayout

import java.net.URLDecoder

import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding

class OpalStatActivity : CommonWebActivity() {
    // 툴바에 공유 설정 화면으로 이동하는 버튼 추가
    private fun addShareSettingsButton() {
        val share = TextView(this).apply {
            // END with CENTER_VERTICAL keeps the button at the toolbar's trailing edge, vertically
            // centred.
            layoutParams = Toolbar.LayoutParams(Gravity.END or Gravity.CENTER_VERTICAL).apply {
                rightMargin = dip(24)
                height = dip(28)
            }
            setText(R.string.opal_stat_share_settings)
            setBackgroundResource(R.drawable.button_bg_common_medium_type_b)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(ContextCompat.getColor(this@OpalStatActivity, R.color.commonTextGrey))
            leftPadding = dip(12)
            rightPadding = dip(12)
            gravity = Gravity.CENTER
        }
        share.setOnClickListener {
            startActivity(createWebIntent(DeepLinkUtils.ViewerLinks.viewerPath, getString(R.string.opal_stat_share_settings), ToolbarMenuType.BACK))
            AnalyticsTracker.logEvent("opal_service", ClickEventLabels.myqaEditDeleteButton)
        }
        // If appBarLayout or its toolbar is null, the button is built but never shown.
        appBarLayout?.toolbar?.addView(share)
    }

    // opal_url 쿼리에 담긴 URL 의 hasVoucher 값 확인
    private fun hasVoucherParam(uri: Uri): Boolean {
        // A URI without opal_url gives false, so no button is added.
        val opalUrl = uri.getQueryParameter("opal_url") ?: return false
        // getQueryParameter has already decoded once; this second pass covers an opal_url that was
        // percent-encoded again before being placed in the query.
        val decodedOpalUrl = URLDecoder.decode(opalUrl, "utf-8")
        // toBoolean is true only for "true", ignoring case, so hasVoucher=TRUE gives true while
        // "1", "yes" or a missing value give false.
        return Uri.parse(decodedOpalUrl).getQueryParameter("hasVoucher")?.toBoolean() ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An intent with no data URI skips the check entirely.
        intent.data?.run {
            if (hasVoucherParam(this)) {
                addShareSettingsButton()
            }
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.toolbar.title = getString(R.string.opal_stat_title)
    }

    companion object {
        private fun buildWebUri(opalUrl: String): Uri {
            return Uri.Builder()
                .scheme("nugu")
                .authority("web_page")
                .path("common_web")
                .appendQueryParameter("opal_url", opalUrl)
                .build()
        }

        /**
         * title may be null and is then stored as a null extra; the toolbar type is stored by its
         * code, not the enum itself.
         */
        fun createWebIntent(urlPath: String, title: String?, toolbarMenuType: ToolbarMenuType): Intent {
            return Intent(Intent.ACTION_VIEW, buildWebUri(urlPath)).also {
                it.putExtra("extra_title", title)
                it.putExtra("extra_tool_bar_type", toolbarMenuType.code)
            }
        }
    }
}
