/*
 * Converts voice conference participants into room detail rows one by one, keeping the input order
 * and filling defaults for a missing channel status or group type.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail

import com.skt.nugumobilecall.ui.voiceconference.detail.participant.RoomDetailParticipant
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceParticipant

/**
 * 참석자 엔티티 -> RoomDetailParticipant 변환 매퍼.
 */
class RoomAttendeeMapper {
    /**
     * A null channelStatus becomes DIALIN and a null groupType becomes USER, so every attendee
     * lands in a section and sorts without null keys.
     */
    private fun toAttendee(item: VoiceConferenceParticipant): RoomDetailParticipant {
        return RoomDetailParticipant(
            item.profile,
            item.displayName,
            item.channelStatus ?: VoiceConferenceParticipant.ChannelStatus.DIALIN,
            item.groupType ?: VoiceConferenceParticipant.GroupType.USER,
        )
    }

    fun toAttendees(members: List<VoiceConferenceParticipant>): List<RoomDetailParticipant> {
        // An empty list gives an empty list, and nothing is filtered or sorted here.
        return members.map { toAttendee(it) }
    }
}
