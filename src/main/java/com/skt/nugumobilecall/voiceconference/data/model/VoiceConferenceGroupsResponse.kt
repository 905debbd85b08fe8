/*
 * Bundles the group contents, a nested room list wrapper and a maxGroup count stored as a Long.
 */
package com.skt.nugumobilecall.voiceconference.data.model

import androidx.annotation.Keep
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceGroupContent

@Keep
data class VoiceConferenceGroupsResponse(
    val contents: List<VoiceConferenceGroupContent>,
    val room: VoiceConferenceRoomList,
    val maxGroup: Long,
)
