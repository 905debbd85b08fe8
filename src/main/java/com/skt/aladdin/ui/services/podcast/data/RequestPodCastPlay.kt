/*
 * Groups a device id, a menu type as a string, and PlayEpisode entries.
 */
package com.skt.aladdin.ui.services.podcast.data

import androidx.annotation.Keep

@Keep
data class RequestPodCastPlay(
    val deviceId: String,
    val menuType: String,
    val playEpisodeList : List<PlayEpisode>
)
