/*
 * Declares a single call that updates one contact and signals completion.
 */
package com.skt.nugumobilecall.contact.usecase

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import io.reactivex.Completable

interface ContactUpdater {
  fun updateContact(contact: ContactEntity): Completable
}
