package com.skt.nugumobilecall.voiceconference.usecase

import i.a.m_2

interface RoomInfoUseCase {

    operator fun invoke(roomId: String): m_2<RoomInfo>

    /**
     * Carries the connected and total participant counts for one room.
     */
    data class RoomInfo(
        val roomId: String,
        val connectedParticipantsCount: Int,
        val totalParticipantsCount: Int
    )

}
