/*
 * One banner entry: the name and image are required, while the app and mobile link fields can be
 * null.
 */
package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

@Keep
data class TicketBannerItem(
    val bannerSeq: Long,
    val bannerName: String,
    val bannerImg: String,
    val bannerAppLinkUrl: String?,
    val bannerAppLinkConnectType: String?,
    val bannerMobileLinkUrl: String?,
    val bannerMobileLInkConnectType: String?,
    val bannerSortNum: Long
)
