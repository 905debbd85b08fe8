/*
 * Loads contacts from ContactsRepository on the IO scheduler and keeps only entries whose block
 * flag is true, so a list with no blocked entries yields an empty result.
 */
package com.skt.nugumobilecall.contact.usecase

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contact.repository.ContactsRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class ContactListProviderImpl(private val contactsRepository: ContactsRepository) : ContactListProvider {

  override fun get(): Single<List<ContactEntity>> {
    return contactsRepository.loadContacts()
      .subscribeOn(Schedulers.io())
      .map { list -> list.filter { it.block } }
  }
}
