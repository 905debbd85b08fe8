/*
 * Maps a room entity to the UI room model, keeping id and name and reducing the participant list
 * to its size as the attendee count.
 */
package com.skt.nugumobilecall.ui.home.conference.mapper

import com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceRoom
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceRoomEntity

class VoiceConferenceRoomMapper() {
    fun toRoom(from: VoiceConferenceRoomEntity): VoiceConferenceRoom {
        return VoiceConferenceRoom(
            id = from.id,
            name = from.name,
            numOfAttendees = from.participants.size
        )
    }
}
