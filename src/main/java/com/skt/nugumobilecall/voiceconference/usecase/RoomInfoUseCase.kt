/*
 * Contract that streams room information for a room id, where each RoomInfo holds the connected
 * and total participant counts.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import io.reactivex.Observable

interface RoomInfoUseCase {

    operator fun invoke(roomId: String): Observable<RoomInfo>

    data class RoomInfo(
        val roomId: String,
        val connectedParticipantsCount: Int,
        val totalParticipantsCount: Int
    )

}
