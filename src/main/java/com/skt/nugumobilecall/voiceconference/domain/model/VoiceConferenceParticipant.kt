/*
 * Holds one voice conference participant's channel state, device and media flags. Every field has
 * a default, so an instance can be built from no arguments. Keep stops code shrinkers from
 * removing or renaming these types.
 */
package com.skt.nugumobilecall.voiceconference.domain.model

import androidx.annotation.Keep

@Keep
data class VoiceConferenceParticipant (
    val channelId: String = "",
    val channelStatus: ChannelStatus? = null,
    val conferenceId: String = "",
    val createdAt: String = "",
    val deviceId: String = "",
    val displayName: String = "",
    val endTime: String = "",
    val groupType: GroupType? = null,
    val mic: Boolean = false,
    val profile: String = "",
    val startTime: String = "",
    val type: String = "",
    val updatedAt: String = "",
    val username: String = "",
    val video: Boolean = false
) {
    @Keep
    enum class ChannelStatus(val value: String) {
        /**
         * Labels repeat: DIALIN through RINGING share one label, as do TERMINATED and KICKEDOUT,
         * so a label cannot be mapped back to a single status.
         */
        ANSWERED("통화 중"),
        DIALIN("통화 대기"),
        INVITE("통화 대기"),
        TRYING("통화 대기"),
        RINGING("통화 대기"),
        TERMINATED("통화 종료"),
        KICKEDOUT("통화 종료")
    }

    @Keep
    enum class GroupType {
        COMPANY,
        USER
    }
}
