/*
 * Renames a group by unpacking Params into VoiceConferenceRepository.renameGroup. The Completable
 * is returned without any scheduler or error handling.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import io.reactivex.Completable

class RenameGroupUseCaseImpl(
    private val repository: VoiceConferenceRepository
) : RenameGroupUseCase {

    override fun execute(params: RenameGroupUseCase.Params): Completable {
        return repository.renameGroup(params.groupId, params.groupName)
    }
}
