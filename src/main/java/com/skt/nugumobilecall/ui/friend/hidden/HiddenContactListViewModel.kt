/*
 * Keeps the hidden-contact screen state in LiveData. loadContacts fetches ContactEntity records on
 * the io scheduler, maps them to HiddenContact items on main, and updates the empty and loading
 * flags. The raw entities are kept in contacts, so unhideContact can find the entity behind a
 * shown item by id, save a copy with hidden = false, post a toast message event, and reload. Every
 * subscription is added to destroyDisposables.
 */
package com.skt.nugumobilecall.ui.friend.hidden

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contact.usecase.ContactUpdater
import com.skt.nugumobilecall.contact.usecase.HiddenContactListProvider
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.friend.hidden.mapper.HiddenContactMapper
import com.skt.nugumobilecall.ui.friend.hidden.model.HiddenContact
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class HiddenContactListViewModel(
    private val getHiddenContactListUseCase: HiddenContactListProvider,
    private val updateContactUseCase: ContactUpdater,
    private val mapper: HiddenContactMapper,
    private val rxSchedulers: RxSchedulers
) : BaseViewModel() {

    private val mutableContactItems = MutableLiveData<List<HiddenContact>>()
    val contactItems: LiveData<List<HiddenContact>> = mutableContactItems

    private val mutableEmpty = MutableLiveData<Boolean>().apply {
        value = false
    }
    val empty: LiveData<Boolean> = mutableEmpty

    // Starts as true so the screen shows loading until the first result arrives
    private val mutableLoading = MutableLiveData<Boolean>().apply {
        value = true
    }
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Replaced whole on each successful load. It is empty until the first success, so
     * unhideContact does nothing before then.
     */
    private var contacts = emptyList<ContactEntity>()

    fun loadContacts() {
        getHiddenContactListUseCase.get()
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main())
            .doOnSubscribe {
                // Sets loading back to true on reloads after an unhide, because the first
                // doFinally has already cleared the initial value.
                mutableLoading.value = true
            }
            .doOnSuccess {
                contacts = it
                mutableContactItems.value = it.map { contact ->
                    mapper.map(contact)
                }
                // For example, an empty result sets items to an empty list and empty to true.
                mutableEmpty.value = it.isEmpty()
            }
            .doFinally {
                // Runs on both success and error, so loading always clears. On error the previous
                // items and contacts stay as they were.
                mutableLoading.value = false
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun unhideContact(contact: HiddenContact) {
        // If no loaded entity has this id, nothing is saved and no event is posted.
        contacts.firstOrNull { it.id == contact.contactId }?.let {
            updateContactUseCase.updateContact(it.copy(hidden = false))
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.main())
                .doOnComplete {
                    intEventSubject.postEvent(R.string.hidden_friends_unhidden)
                    // Reloading after the save drops the unhidden contact from the list.
                    loadContacts()
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
    }
}
