/*
 * Declares one asynchronous call that supplies the hidden contacts.
 */
package com.skt.nugumobilecall.contact.usecase

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import io.reactivex.Single

interface HiddenContactListProvider {

  fun get(): Single<List<ContactEntity>>
}
