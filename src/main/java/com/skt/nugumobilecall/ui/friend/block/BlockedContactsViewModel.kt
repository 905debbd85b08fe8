/*
 * Loads the provider's contacts, caches them by id and publishes them mapped to BlockedContact for
 * the screen; unblocking then updates one cached entity and republishes the remaining cache.
 * loadBlockedContacts has to finish before unblockContact can act, because unblocking only works
 * on cached ids. Failures go to separate error events and also to NuguLogger, and every
 * subscription is disposed with destroyDisposables.
 */
package com.skt.nugumobilecall.ui.friend.block

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contact.usecase.ContactListProvider
import com.skt.nugumobilecall.contact.usecase.ContactUpdater
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.friend.block.mapper.BlockedContactMapper
import com.skt.nugumobilecall.ui.friend.block.model.BlockedContact

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
class BlockedContactsViewModel(
    private val getBlockedContactListUseCase: ContactListProvider,
    private val updateContactUseCase: ContactUpdater,
    private val rxSchedulers: RxSchedulers,
    private val mapper: BlockedContactMapper,
) : BaseViewModel() {

    /**
     * Entries are only added or overwritten on load, so a reload keeps ids the provider no longer
     * returns, and unblockContact then redisplays them.
     */
    private var contactsById = mutableMapOf<String, ContactEntity>()

    private val _blockedContacts = MutableLiveData<List<BlockedContact>>()
    val blockedContacts: LiveData<List<BlockedContact>> = _blockedContacts

    private val _errorEvents = EventSubject<Throwable>()
    val errorEvents: EventLiveData<Throwable> = _errorEvents

    private val _unblockSuccessEvents = EventSubject<Unit>()
    val unblockSuccessEvents: EventLiveData<Unit> = _unblockSuccessEvents
    
    private val _unblockErrorEvents = EventSubject<Throwable>()
    val unblockErrorEvents: EventLiveData<Throwable> = _unblockErrorEvents

    /**
     * Starts true so the screen shows loading before the first load; doFinally sets it false on
     * success or error.
     */
    private val _loading = MutableLiveData<Boolean>().apply { value = true }
    val loading: LiveData<Boolean> = _loading

    fun loadBlockedContacts() {
        // Caching and mapping run on the io scheduler before observeOn, so contactsById is written
        // off the main thread, while the LiveData and event updates run on main.
        getBlockedContactListUseCase.get()
            .doOnSuccess { contacts ->
                contacts.forEach { contact ->
                    contactsById[contact.id] = contact
                }
            }
            .map { contacts -> contacts.map { e -> mapper.toBlockedContact(e) } }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main())
            .doOnSubscribe { _loading.value = true }
            .doOnSuccess { contacts ->
                _blockedContacts.value = contacts
            }
            .doOnError { throwable ->
                _errorEvents.postEvent(throwable)
            }
            .doFinally { _loading.value = false }
            // subscribe, handing errors to the logger
            .subscribeBy(onError = NuguLogger::reportError)
            .addTo(destroyDisposables)
    }

    /**
     * 차단 해제 처리
     */
    fun unblockContact(contact: BlockedContact) {
        // An id that is not cached, for example before the first load completes, is ignored
        // without any event.
        val entity = contactsById[contact.id] ?: return
        // A failed update posts an unblock error event and is also logged by subscribeBy.
        updateContactUseCase.updateContact(entity.copy(false))
            .subscribeOn(rxSchedulers.io())
            .toSingle {
                contactsById.remove(contact.id)
                // Rebuilt in the map's insertion order, so with A, B and C cached, unblocking B
                // yields [A, C].
                contactsById.map { mapper.toBlockedContact(it.value) }
            }
            .observeOn(rxSchedulers.main())
            .doOnSuccess { contacts ->
                _blockedContacts.value = contacts
                _unblockSuccessEvents.postEvent(Unit)
            }
            .doOnError { throwable ->
                _unblockErrorEvents.postEvent(throwable)
            }
            // subscribe, handing errors to the logger
            .subscribeBy(onError = NuguLogger::reportError)
            .addTo(destroyDisposables)
    }
}
