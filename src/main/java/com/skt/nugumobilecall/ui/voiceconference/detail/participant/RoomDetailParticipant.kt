/*
 * Holds what one participant row of a voice conference room detail shows: profile image, name,
 * channel status and group type.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail.participant

import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceParticipant

data class RoomDetailParticipant(val profileImage: String?,
                                 val name: String,
                                 val channelStatus: VoiceConferenceParticipant.ChannelStatus,
                                 val groupType: VoiceConferenceParticipant.GroupType)
