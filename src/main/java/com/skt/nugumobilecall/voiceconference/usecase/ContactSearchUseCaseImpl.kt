/*
 * Passes the given string straight to the repository's group-member lookup and returns that
 * contact list Single unchanged, with no scheduler or error mapping.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import io.reactivex.Single

class ContactSearchUseCaseImpl(
    private val repository: VoiceConferenceRepository
) : ContactSearchUseCase {

    override fun execute(param: String): Single<List<ContactEntity>> {
        return repository.getGroupMembers(param)
    }

}
