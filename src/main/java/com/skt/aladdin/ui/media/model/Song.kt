/*
 * Holds one track's server data and derives display values from it: the subtitle and fallback
 * image depend on playCpType, and a missing service flag counts as enabled. playStatus and
 * playCpType are var, so they can be reassigned after construction.
 */
package com.skt.aladdin.ui.media.model

import androidx.annotation.Keep
import com.skt.aladdin.model.network.setting.device.Music
import com.skt.aladdin.ui.services.common.ServiceConst.CpType
import com.skt.aladdin.ui.services.music.contentprovider.melon.songs.MelonDefaultImage
import com.skt.nugumobilebase.network.ServerQualifier
import com.skt.nugumobilebase.ui2.CommonImageStyle
import com.skt.nugumobilebase.ui2.ImageStyle

@Keep
data class Song(
    val albumId: String? = null,
    val albumImage: String? = null,
    val albumName: String? = null,
    private val artists: List<Artist>? = null,
    val songId: String? = null,
    val songName: String? = null,
    val songSubId: String? = null,
    private val isService: Boolean? = null,
    val isAdult: Boolean = false,
    @ServerQualifier var playStatus: Music.Status? = null,
    @ServerQualifier var playCpType: CpType? = null
){
    /**
     * CP_AUDIEN shows albumName and CP_RADIO shows nothing. Any other type, including a null
     * playCpType, joins the artist names with ", ". The result is null when artists is null.
     */
    val subTitle: String?
        get() = when (playCpType) {
            CpType.CP_AUDIEN -> {
                albumName
            }
            CpType.CP_RADIO -> {
                null
            }
            else -> {
                artists?.asSequence()?.map { it.artistName }?.joinToString()
            }
        }

    val errorImage: ImageStyle
        get() = when (playCpType) {
            CpType.CP_MLN -> MelonDefaultImage
            else -> CommonImageStyle.COMMON_MEDIUM
        }

    /**
     * Computed once at construction. Null counts as true, so only an explicit false disables the
     * service.
     */
    val isServiceEnabled: Boolean = isService ?: true
}
