/*
 * Holds one episode's id, title, creation date and image URL, an optional duration, and a mutable
 * isPlaying flag.
 */
package com.skt.aladdin.ui.services.podcast.data

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class EpisodeInfo(

    val eid: String = "",
    val title: String = "",
    val createdDate: String = "",
    val imageUrl: String = "",

    val duration: String? = null,

    @ServerQualifier
    var isPlaying: Boolean = false
)
