/*
 * One page of podcast entries, with total, next-page link and end flag.
 */
package com.skt.aladdin.ui.services.podcast.data

import androidx.annotation.Keep

@Keep
data class ResponsePodCastList(
    val isEnd: Boolean?=null,
    val nextUrl: String?=null,
    val podcasts: List<PodcastInfo>?=null,
    val total: String?=null
)
