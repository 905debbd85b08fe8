/*
 * Contract that loads phone contacts and conference company contacts together, emitted as one pair
 * by a single Single.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceCompanyContactEntity
import io.reactivex.Single

interface ConferenceContactsUseCase {

    fun get(): Single<Pair<List<ContactEntity>, List<VoiceConferenceCompanyContactEntity>>>

}
