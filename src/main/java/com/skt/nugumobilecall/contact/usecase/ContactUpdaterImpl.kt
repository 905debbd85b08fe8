/*
 * Sends the contact to the repository's update call on the IO scheduler, then drops the emitted
 * value with ignoreElement, so callers see only completion or an error.
 */
package com.skt.nugumobilecall.contact.usecase

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contact.repository.ContactsRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

internal class ContactUpdaterImpl(private val contactsRepository: ContactsRepository) : ContactUpdater {
  override fun updateContact(contact: ContactEntity): Completable {
    return contactsRepository.updateContact(contact).subscribeOn(Schedulers.io()).ignoreElement()
  }
}
