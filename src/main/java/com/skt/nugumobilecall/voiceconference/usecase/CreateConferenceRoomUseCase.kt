/*
 * Input for starting a voice conference: a group name, the participants to ring (each optionally
 * tied to a device) and the MDN strings to invite.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.base.usecase.CompletableUseCase

interface CreateConferenceRoomUseCase
    : CompletableUseCase<CreateConferenceRoomUseCase.Params> {

    data class Params(
        val groupName: String,
        val participantsToCall: List<Participant>,
        val mdnsToInvite: List<String>
    ) {
        data class Participant(
            val contactId: String,
            val gid: String,
            val name: String,
            val deviceId: String?
        )
    }
}
