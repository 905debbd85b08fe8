/*
 * Declares a single call that supplies the contact list asynchronously.
 */
package com.skt.nugumobilecall.contact.usecase

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import io.reactivex.Single

interface ContactListProvider {

  fun get(): Single<List<ContactEntity>>
}
