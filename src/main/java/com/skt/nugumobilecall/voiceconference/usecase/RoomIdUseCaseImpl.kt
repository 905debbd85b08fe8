/*
 * Deletes the group whose id is given by forwarding it to the repository's deleteGroup and
 * returning that Completable unchanged.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import io.reactivex.Completable

class RoomIdUseCaseImpl(
    private val repository: VoiceConferenceRepository
) : RoomIdUseCase {

    override fun execute(params: String): Completable {
        return repository.deleteGroup(params)
    }

}
