/*
 * Wraps room entities in one list field, and VoiceConferenceGroupsResponse nests it as its room
 * property.
 */
package com.skt.nugumobilecall.voiceconference.data.model

import androidx.annotation.Keep
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceRoomEntity

@Keep
data class VoiceConferenceRoomList(
    val list: List<VoiceConferenceRoomEntity>,
)
