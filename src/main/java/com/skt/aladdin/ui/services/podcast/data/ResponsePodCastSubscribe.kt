/*
 * Wraps a nullable list of podcast entries, which has no default value.
 */
package com.skt.aladdin.ui.services.podcast.data

import androidx.annotation.Keep

@Keep
data class ResponsePodCastSubscribe(
    val podcasts: List<PodcastInfo>?
)
