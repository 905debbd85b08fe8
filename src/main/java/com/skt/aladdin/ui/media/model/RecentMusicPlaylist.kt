/*
 * Holds a recent-music playlist plus the ids and status of the song being played.
 */
package com.skt.aladdin.ui.media.model

import androidx.annotation.Keep
import com.skt.aladdin.model.network.setting.device.Music
import com.skt.aladdin.ui.services.common.ServiceConst.CpType

@Keep
data class RecentMusicPlaylist(
    val playCpType: CpType? = null,
    val playSongId: String? = null,
    val playSongSubId: String? = null,
    val playStatus: Music.Status? = null,
    val songs: List<Song>? = null,
    val playlistToken: String? = null,
    val playServiceId: String? = null
) {
    /**
     * The first song matching both playing ids; null if none match or songs is null.
     */
    val currentSong: Song?
        get() = songs?.firstOrNull { it.songId == playSongId && it.songSubId == playSongSubId }
}
