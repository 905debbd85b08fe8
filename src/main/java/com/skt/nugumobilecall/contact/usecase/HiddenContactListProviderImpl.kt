/*
 * Loads contacts from ContactsRepository on the IO scheduler and keeps only entries whose hidden
 * flag equals true; the explicit comparison drops entries where hidden is null or false.
 */
package com.skt.nugumobilecall.contact.usecase

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contact.repository.ContactsRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class HiddenContactListProviderImpl(private val contactsRepository: ContactsRepository) : HiddenContactListProvider {

  override fun get(): Single<List<ContactEntity>> {
    return contactsRepository.loadContacts()
      .subscribeOn(Schedulers.io())
      .map { list -> list.filter { it.hidden == true } }
  }
}
