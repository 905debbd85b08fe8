/*
 * Declares lookups that resolve one contact from a nullable number or name.
 */
package com.skt.nugumobilecall.contact.usecase

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import io.reactivex.Single

interface ContactLookup {

  fun getContactByNumber(number: String?): Single<ContactEntity>

  fun getContactByName(name: String?): Single<ContactEntity>
}
