/*
 * Holds one page of a song list: paging fields such as currentPage and hasMorePages, plus the
 * songs, each with its own artists. @Keep stops code shrinking from removing or renaming these
 * classes and their members. Every field defaults to null or false except songs, which must always
 * be given.
 */
package com.skt.aladdin.ui.services.music.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class MusicSongData(
    val currentPage: Int? = null,
    val hasMorePages: Boolean? = null,
    val numOfTotalTracks: Int? = null,
    val menuId: String? = null,
    val songs: List<Song>
) {

    /**
     * isSelected and selectedIndex are the only var properties, so selection can be changed in
     * place on an existing Song.
     */
    @Keep
    data class Song(
        val songId: String? = null,
        val songName: String? = null,
        val artists: List<Artist>? = null,
        val albumId: String? = null,
        val albumName: String? = null,
        val albumImg: String? = null,
        val currentRank: String? = null,
        val playTime: String? = null,
        val issueDate: String? = null,
        val isTitleSong: Boolean = false,
        val isAdult: Boolean = false,
        val isFree: Boolean = false,
        val isService : Boolean = false,
        @ServerQualifier var isSelected: Boolean = false,
        @ServerQualifier var selectedIndex : Int? = null
    ) {
        @Keep
        data class Artist(
            val artistId: String? = null,
            val artistName: String? = null
        )
    }
}
