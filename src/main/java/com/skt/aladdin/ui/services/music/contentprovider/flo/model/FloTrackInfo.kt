/*
 * Holds one page of songs with paging counters; unlike the themes model, its song list is
 * non-null.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo.model

import androidx.annotation.Keep

import com.skt.aladdin.ui.services.music.model.MusicSongData

import java.util.ArrayList

@Keep
data class FloTrackInfo(
    val currentPage: Int,
    val hasMorePages: Boolean,
    val numOfTotalTracks: Int,
    val songs: ArrayList<MusicSongData.Song>
)
