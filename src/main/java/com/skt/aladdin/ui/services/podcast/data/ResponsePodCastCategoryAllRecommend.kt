/*
 * Holds per-category recommendations plus paging state; any field may be null.
 */
package com.skt.aladdin.ui.services.podcast.data

import androidx.annotation.Keep

@Keep
data class ResponsePodCastCategoryAllRecommend(
        val categoryRecommends: List<ResponsePodCastRecommend>? = null,
        val isEnd: Boolean? = null,
        val nextUrl: String? = null
)
