/*
 * Describes one conference room and its participant list. Every field defaults to an empty string,
 * zero or an empty list.
 */
package com.skt.nugumobilecall.voiceconference.domain.model

import androidx.annotation.Keep

@Keep
data class VoiceConferenceRoomEntity (
    val conferenceDomain: String = "",
    val conferencePin: Int = 0,
    val conferencePinCharacter: String = "",
    val createdAt: String = "",
    val duration: Int = 0,
    val end: String = "",
    val extra: VoiceConferenceExtra? = null,
    val id: String = "",
    val name: String = "",
    val ownerId: String = "",
    val participants: List<VoiceConferenceParticipant> = listOf(),
    val serverIp: String = "",
    val start: String = "",
    val state: String = "",
    val type: String = "",
    val updatedAt: String = ""
)
