/*
 * Declares fetching the contact list alone, or together with the device list as one pair.
 */
package com.skt.nugumobilecall.contact.usecase

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.device.domain.model.Device
import io.reactivex.Single

interface ContactsWithDevices {

  fun get(): Single<Pair<List<Device>, List<ContactEntity>>>

  fun getContacts(): Single<List<ContactEntity>>
}
