/*
 * Contract that fetches one conference room entity for a String room id.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.base.usecase.SingleUseCase
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceRoomEntity

interface RoomDetailUseCase : SingleUseCase<VoiceConferenceRoomEntity, String>
