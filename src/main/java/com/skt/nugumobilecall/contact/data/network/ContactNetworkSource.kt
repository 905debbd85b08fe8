/*
 * Wraps the Retrofit ContactsService, built from the retrofit instance inherited from
 * SecondaryServer, and exposes friend-list sync, single-friend lookups, contact upload, SMS invite
 * and friend update as RxJava streams. Only the two single-friend lookups check for a null id and
 * subscribe on the IO scheduler. The other calls return the service stream unchanged, so their
 * caller picks the thread.
 */
package com.skt.nugumobilecall.contact.data.network

import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilecall.contact.data.model.ContactListResponse
import com.skt.nugumobilecall.contact.data.model.OemContact
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class ContactNetworkSource: SecondaryServer() {
    private val service: ContactsService =
        retrofit.create(ContactsService::class.java)

    fun getFriendList(canCache: Boolean): Single<ContactListResponse> {
        return service.getFriendList(canCache)
    }

    fun getFriend(id: String?): Single<ContactEntity> {
        // A null id becomes an IllegalArgumentException delivered through the Single's error path,
        // so no request is sent and subscribers get it in onError.
        return if (id != null) {
            service.getFriend(id).subscribeOn(Schedulers.io())
        } else {
            Single.error(IllegalArgumentException("Friend id is null"))
        }
    }

    fun getFriendByUserId(userId: String?): Single<ContactEntity> {
        return if (userId != null) {
            service.getFriendByUserId(userId).subscribeOn(Schedulers.io())
        } else {
            Single.error(IllegalArgumentException("User id is null"))
        }
    }

    fun uploadContacts(appUuid: String, contacts: List<OemContact>) =
        service.uploadContacts(hashMapOf("appUUID" to appUuid, "content" to contacts))

    fun invite(mdn: String) = service.invite(hashMapOf("mdn" to mdn))

    fun updateFriend(contact: ContactEntity): Single<ContactEntity> {
        return service.updateFriend(contact.id, contact)
    }
}
