/*
 * Pairs one category name with its podcast entries and a count.
 */
package com.skt.aladdin.ui.services.podcast.data

import androidx.annotation.Keep

@Keep
data class ResponsePodCastRecommend(
    val count: Int,
    val category: String,
    val podcast: List<PodcastInfo>?=null
)
