/*
 * Holds one page of channel summaries, with the page number, whether more pages follow and the
 * overall channel count.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo.model

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class FloChannelsInfo(
    val channels: ArrayList<Channel>,
    val currentPage: Int,
    val hasMorePages: Boolean,
    val numOfTotalChannels: Int
) {
    /**
     * Unlike the detail model, every field here is non-null, including creator and update time.
     */
    @Keep
    data class Channel(
        val albumId: String,
        val albumImg: String,
        val albumName: String,
        val channelCreator: String,
        val channelId: String,
        val channelName: String,
        val durationInMinutes: Int,
        val numOfTracks: Int,
        val updateDateTime: String
    )
}
