/*
 * Immutable value holding one channel's album, name, duration and track-count details.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo.model

import androidx.annotation.Keep

@Keep
data class FloChannelDetailInfo(
    val albumId: String,
    val albumImg: String,
    val albumName: String,
    val channelCreator: String?,
    val channelId: String,
    val channelName: String,
    val durationInMinutes: Int,
    val numOfTracks: Int,
    val updateDateTime: String?
)
