/*
 * Loads the contact list by asking the database whether it already holds rows, passing that flag
 * to the network source's friend list request, and storing the response only when it reports a
 * member change. It then reads every row back and maps each one to an entity. The other methods
 * hand device, lookup, invite and update calls straight to the device or network sources.
 */
package com.skt.nugumobilecall.contact.repository

import com.skt.nugumobilecall.contact.data.model.ContactListResponse
import com.skt.nugumobilecall.contact.data.network.ContactNetworkSource
import com.skt.nugumobilecall.contact.data.room.ContactDao
import com.skt.nugumobilecall.contact.data.room.ContactDatabase
import com.skt.nugumobilecall.contact.data.room.ContactEntityMapper
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.device.data.network.DeviceRepository
import com.skt.nugumobilecall.device.domain.model.Device
import io.reactivex.Completable
import io.reactivex.Single

internal class ContactsRepository(
  private val deviceApi: DeviceRepository,
  private val contactsApi: ContactNetworkSource,
  private val contactDatabase: ContactDatabase,
  private val contactMapper: ContactEntityMapper
) {

  fun loadContacts(): Single<List<ContactEntity>> {

    val contactDao = contactDatabase.contactDao()

    // The result always comes from the database after the network step, so an unchanged response
    // yields the rows already stored, and a network error ends the chain without reading them.
    return hasCache(contactDao)
      .flatMap { contactsApi.getFriendList(it) }
      .flatMapCompletable { cacheContacts(it, contactDao) }
      .toSingle {
        contactDao.getAll().map(contactMapper::toEntity)
      }
  }

  fun fetchDevices(): Single<List<Device>> = deviceApi.fetchDevices()

  fun fetchContactByNumber(number: String?) = contactsApi.getFriend(number)

  fun fetchContactByName(name: String?) = contactsApi.getFriendByUserId(name)

  fun syncContactsByMdn(mdn: String) = contactsApi.invite(mdn)

  fun updateContact(contact: ContactEntity) = contactsApi.updateFriend(contact)


  /**
   * Emits true when at least one row is stored; a count of zero gives false.
   */
  private fun hasCache(dao: ContactDao): Single<Boolean> = Single.fromCallable { dao.count() > 0 }

  private fun cacheContacts(response: ContactListResponse, dao: ContactDao): Completable {
    return Completable.fromCallable {
      // When memberChanged is false the stored rows are left as they are.
      if (response.memberChanged) {
        dao.replaceAll(response.content.map(contactMapper::toRecord))
      } else {
        Completable.complete()
      }
    }
  }
}
