/*
 * Holds one page of episodes with end flag and next-page URL.
 */
package com.skt.aladdin.ui.services.podcast.data

import androidx.annotation.Keep

@Keep
data class ResponsePodCastEpisodes(
    val episodes: List<EpisodeInfo>? = null,
    val isEnd: Boolean? = null,
    val nextUrl: String? = null
)
