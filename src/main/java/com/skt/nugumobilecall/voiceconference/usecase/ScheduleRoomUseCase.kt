/*
 * Implements AddMemberToGroupUseCase by passing the contact id, group id and type to the
 * repository's addMemberToGroup. It returns that Completable as is and schedules nothing itself.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import io.reactivex.Completable

class ScheduleRoomUseCase(
    private val repository: VoiceConferenceRepository
) : AddMemberToGroupUseCase {

    override fun execute(params: AddMemberToGroupUseCase.Params): Completable =
        repository.addMemberToGroup(
            params.contactId, params.groupId,
            params.type
        )

}
