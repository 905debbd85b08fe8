/*
 * Passes the email address to VoiceConferenceRepository.inviteByEmail unchanged, adding no checks
 * or threading of its own.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import io.reactivex.Completable

class InviteByEmailUseCaseImpl(
    private val repository: VoiceConferenceRepository
) : InviteByEmailUseCase {

    override fun execute(emailAddress: String): Completable {
        return repository.inviteByEmail(emailAddress)
    }
}
