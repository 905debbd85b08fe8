/*
 * Builds the device list and the contact list from ContactsRepository, subscribing each on the IO
 * scheduler so both requests can run at the same time.
 */
package com.skt.nugumobilecall.contact.usecase

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contact.repository.ContactsRepository
import com.skt.nugumobilecall.device.domain.model.Device
import io.reactivex.rxkotlin.Singles
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class ContactsWithDevicesImpl(private val contactsRepository: ContactsRepository) : ContactsWithDevices {

  private fun getDevices(): Single<List<Device>> =
    contactsRepository.fetchDevices()
      .subscribeOn(Schedulers.io())

  override fun getContacts(): Single<List<ContactEntity>> =
    contactsRepository.loadContacts()
      .subscribeOn(Schedulers.io())

  override fun get(): Single<Pair<List<Device>, List<ContactEntity>>> {
    // The pair holds devices first and is emitted only after both succeed; an error from either
    // one goes downstream instead.
    return Singles.zip(getDevices(), getContacts())
  }
}
