/*
 * Models a music track's playback details, with every field nullable, and derives a subtitle
 * chosen by provider type.
 */
package com.skt.aladdin.model.network.setting.device

import androidx.annotation.Keep
import com.skt.aladdin.ui.media.model.Artist
import com.skt.aladdin.ui.services.common.ServiceConst.CpType

@Keep
data class Music(
    private val artists: List<Artist>? = null,
    val cpType: CpType? = null,
    val playSongId: String? = null,
    val playSongSubId: String? = null,
    val imageUrl: String? = null,
    val cpImageUrl: String? = null,
    val status: Status? = null,
    val title: String? = null,
    val albumName: String? = null,
    val playlistToken: String? = null,
    val playServiceId: String? = null
){
    @Keep
    enum class Status(val value: Any) {
        STOP("STOP"),
        PAUSE("PAUSE"),
        PLAY("PLAY"),
        RESUME("RESUME"),
        PREVIOUS("PREVIOUS"),
        NEXT("NEXT");

        /**
         * Only PLAY and RESUME count as playing; PAUSE, STOP, PREVIOUS and NEXT do not.
         */
        val isPlaying get() = when(this){
            RESUME, PLAY -> true
            else -> false
        }
    }
    /**
     * Radio yields null, CP_AUDIEN yields the album name, and any other or null type yields the
     * artists.
     */
    val subTitle
        get() = when (cpType) {
            CpType.CP_RADIO -> {
                null
            }

            CpType.CP_AUDIEN -> {
                albumName
            }

            else -> {
                // Artists "A" and "B" give "A, B"; a null artist list gives null.
                artists?.asSequence()?.map { it.artistName }?.joinToString(", ")
            }
        }
}
