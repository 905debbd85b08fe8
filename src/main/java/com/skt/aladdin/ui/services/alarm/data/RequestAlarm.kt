/*
 * Describes an alarm request whose fields are all nullable strings, built through three companion
 * factories. Each factory sets the fields it does not use to empty strings rather than null, so a
 * default, celebrity or song alarm differs only in which source values it copies.
 */
package com.skt.aladdin.ui.services.alarm.data

import androidx.annotation.Keep

@Keep
data class RequestAlarm(
    val alarmName: String? = null,
    val alarmSoundTypeCode: String? = null,
    val alarmTimeValue: String? = null,
    val artistId: String? = null,
    val dayTypeCode: String? = null,
    val deviceId: String? = null,
    val musicMenuId: String? = null,
    val musicSongArtistName: String? = null,
    val musicSongId: String? = null,
    val musicSongTitle: String? = null,
    val repeatYesno: String? = null
) {
    companion object {
        /**
         * Builds an alarm with no artist or song, so the name, artist and music fields are empty,
         * while the sound type, time, day type, device and repeat values pass through unchanged.
         */
        fun createDefaultAlarm(alarmSoundTypeCode: String?, alarmTimeValue: String?, dayTypeCode: String?, deviceId: String?, repeatYesno: String?): RequestAlarm {
            return RequestAlarm(
                alarmName = "",
                alarmSoundTypeCode = alarmSoundTypeCode,
                alarmTimeValue = alarmTimeValue,
                artistId = "",
                dayTypeCode = dayTypeCode,
                deviceId = deviceId,
                musicMenuId = "",
                musicSongArtistName = "",
                musicSongId = "",
                musicSongTitle = "",
                repeatYesno = repeatYesno
            )
        }
        /**
         * Copies nickName into alarmName, id into artistId and name into musicSongArtistName, and
         * a null artist or null property gives an empty string.
         */
        fun createCelebrityAlarm(artist: CelebInfo?, alarmSoundTypeCode: String?, alarmTimeValue: String?, dayTypeCode: String?, deviceId: String?, repeatYesno: String?): RequestAlarm {
            return RequestAlarm(
                alarmName = artist?.nickName ?: "",
                alarmSoundTypeCode = alarmSoundTypeCode,
                alarmTimeValue = alarmTimeValue,
                artistId = artist?.id ?: "",
                dayTypeCode = dayTypeCode,
                deviceId = deviceId,
                musicMenuId = "",
                musicSongArtistName = artist?.name ?: "",
                musicSongId = "",
                musicSongTitle = "",
                repeatYesno = repeatYesno
            )
        }

        /**
         * Copies menuId, artistName, songId and songName from the song, and a null song leaves all
         * four empty.
         */
        fun createMelonAlarm(song: MelonInfo?, alarmSoundTypeCode: String?, alarmTimeValue: String?, dayTypeCode: String?, deviceId: String?, repeatYesno: String?): RequestAlarm {
            return RequestAlarm(
                alarmName = "",
                alarmSoundTypeCode = alarmSoundTypeCode,
                alarmTimeValue = alarmTimeValue,
                artistId = "",
                dayTypeCode = dayTypeCode,
                deviceId = deviceId,
                musicMenuId = song?.menuId ?: "",
                musicSongArtistName = song?.artistName ?: "",
                musicSongId = song?.songId ?: "",
                musicSongTitle = song?.songName ?: "",
                repeatYesno = repeatYesno)
        }

    }
}
