/*
 * Forwards the MDN to the repository's invite call, adding no scheduler of its own.
 */
package com.skt.nugumobilecall.contact.usecase

import com.skt.nugumobilecall.contact.repository.ContactsRepository
import io.reactivex.Completable

internal class MdnSyncerImpl(private val contactsRepository: ContactsRepository) : MdnSyncer {
  override fun syncByMdn(mdn: String): Completable {
    return contactsRepository.syncContactsByMdn(mdn)
  }
}
