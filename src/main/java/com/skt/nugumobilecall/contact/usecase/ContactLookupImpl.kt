/*
 * Passes number and name lookups to ContactsRepository's network calls and subscribes each on the
 * IO scheduler. A null argument is forwarded unchanged, so how it is handled depends on the
 * network source.
 */
package com.skt.nugumobilecall.contact.usecase

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contact.repository.ContactsRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class ContactLookupImpl(private val contactsRepository: ContactsRepository) : ContactLookup {

  override fun getContactByNumber(number: String?): Single<ContactEntity> =
    contactsRepository.fetchContactByNumber(number).subscribeOn(Schedulers.io())

  override fun getContactByName(name: String?): Single<ContactEntity> =
    contactsRepository.fetchContactByName(name).subscribeOn(Schedulers.io())
}
