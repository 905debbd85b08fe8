package com.skt.nugumobilebase.ui

import android.content.Intent
import android.net.Uri

fun createEventViewIntent(eventId: String): Intent {
    return createWebPageIntent("/v2/board/event/view.html?id=$eventId", ToolbarMenuType.BACK)
}

fun createFaqViewIntent(faqId: String): Intent {
    return createWebPageIntent("/v2/board/information/view.html?id=$faqId", ToolbarMenuType.BACK)
}

fun createNoticeViewIntent(noticeId: String): Intent {
    return createWebPageIntent("/v2/board/notice/view.html?id=$noticeId", ToolbarMenuType.BACK)
}

fun createHotDeviceIntent(deviceTypeCode: String): Intent {
    return createWebPageIntent("/v2/hot/detail.html?deviceTypeCode=$deviceTypeCode")
}

fun createAgreementAddIntent(svcTypeCode: String, contentProviderTypeCode: String = ""): Intent {
    return createWebPageIntent("/v2/setting/agreement/add.html?id=$svcTypeCode&cp=$contentProviderTypeCode")
}

fun createAgreementModifyIntent(termsTypeCode: String): Intent {
    return createWebPageIntent("/v2/setting/agreement/modify.html?id=$termsTypeCode", ToolbarMenuType.BACK)
}

/**
 * The toolbar defaults to CLOSE, so only callers that pass BACK, such as the board and
 * agreement-modify helpers, get a back button.
 */
fun createWebPageIntent(
    urlPath: String,
    toolbarMenuType: ToolbarMenuType = ToolbarMenuType.CLOSE,
): Intent {
    return Intent(Intent.ACTION_VIEW, buildWebPageUri(urlPath)).apply {
        putExtra("extra_tool_bar_type", toolbarMenuType.code)
    }
}

/**
 * appendQueryParameter encodes the whole path, so the path's own ? and & stay inside web_url
 * instead of becoming parameters of the nugu URI.
 */
private fun buildWebPageUri(webUrl: String): Uri {
    return Uri.Builder()
        .scheme("nugu")
        .authority("web_page")
        .path("common_web")
        .appendQueryParameter("web_url", webUrl)
        .build()
}
