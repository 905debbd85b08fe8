/*
 * Loads the device contacts and the company contacts for voice conferences and pairs them. Each
 * fetch subscribes on the io scheduler, so the two repository calls can run side by side when get
 * is subscribed. Singles.zip waits for both and emits a Pair with the phone contacts first and the
 * company contacts second. If either source fails, the zipped Single fails and no pair is emitted.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contact.repository.ContactsRepository
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceCompanyContactEntity
import io.reactivex.rxkotlin.Singles
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class ConferenceContactsUseCaseImpl(
    private val contactsRepository: ContactsRepository,
    private val voiceConferenceRepository: VoiceConferenceRepository
) : ConferenceContactsUseCase {

    private fun fetchVoiceConferenceContacts(): Single<List<VoiceConferenceCompanyContactEntity>> {
        return voiceConferenceRepository.getCompanyContacts()
            .subscribeOn(Schedulers.io())
    }

    private fun fetchContacts(): Single<List<ContactEntity>> {
        return contactsRepository.loadContacts()
            .subscribeOn(Schedulers.io())
    }

    // Combines phone contacts and company contacts into one pair
    override fun get(): Single<Pair<List<ContactEntity>, List<VoiceConferenceCompanyContactEntity>>> {
        // The argument order fixes the pair order, so swapping these two calls would also swap
        // first and second for every caller.
        return Singles.zip(
            fetchContacts(),
            fetchVoiceConferenceContacts()
        )
    }


}
