/*
 * Submits the given auth code through the repository and returns its Completable unchanged, with
 * no scheduler or error handling added here.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import io.reactivex.Completable

class RoomAuthUseCaseImpl(
    private val repository: VoiceConferenceRepository
) : RoomAuthUseCase {

    override fun invoke(authCode: String): Completable {
        return repository.submitAuthCode(authCode)
    }

}
