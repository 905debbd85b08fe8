/*
 * Implements UpdateGroupUseCase by forwarding the group id, name and member list to the
 * repository's updateGroup. It returns that Completable as is and applies no scheduler.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import io.reactivex.Completable

class CreateRoomUseCase(
    private val repository: VoiceConferenceRepository
) : UpdateGroupUseCase {

    override fun execute(params: UpdateGroupUseCase.Params): Completable =
        repository.updateGroup(
            params.groupId, params.groupName, params.members
        )

}
