/*
 * Loads the contacts that have at least one inviteable number, turns them into sorted list items
 * and keeps that full list in items, while itemsLive shows the visible list, which may be
 * filtered. filterItems narrows the visible list using searchQuery. inviteContact does not call
 * the network itself. It posts the item together with a callback, and the observer runs that
 * callback with the chosen number to start the sync. loadContacts must have finished before
 * filterItems has anything to filter.
 */
package com.skt.nugumobilecall.ui.contact.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.contact.usecase.ContactsWithDevices
import com.skt.nugumobilecall.contact.usecase.MdnSyncer
import com.skt.nugumobilecall.ui.contact.invite.mapper.InviteListItemMapper
import com.skt.nugumobilecall.ui.contact.invite.model.InviteListItem
import com.skt.nugumobilecall.util.KoreanSearch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class InviteListViewModel constructor(
    private val contactListUseCase: ContactsWithDevices,
    private val inviteUseCase: MdnSyncer,
    private val mapper: InviteListItemMapper
) : BaseViewModel() {

    // Search
    val searchQuery = MutableLiveData<String>()

    fun clearSearch() {
        // This only sets the query. filterItems must still be called, and an empty query makes it
        // show the full list again.
        searchQuery.value = ""
    }

    // Items
    private var items: List<InviteListItem> = listOf()
    /**
     * Starts as an empty list so observers get a non-null value before loadContacts finishes.
     */
    private val itemsLiveData: MutableLiveData<List<InviteListItem>> = MutableLiveData<List<InviteListItem>>().apply { value = listOf() }
    val itemsLive: LiveData<List<InviteListItem>> = itemsLiveData

    // load items
    fun loadContacts() {
        // Loading and mapping run on the io scheduler, and the result is delivered on the main
        // thread. On error the failure is only reported, and both lists keep their previous
        // values.
        contactListUseCase.getContacts()
            .subscribeOn(Schedulers.io())
            .map { contacts -> contacts.filter { contact -> contact.mdns.any { it.inviteable } } }
            .map { it.map { contact -> mapper.toInviteListItem(contact) } }
            .map { it.sorted() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // Replaces any filtered view with the full list. items stays as the unfiltered
                // source that filterItems always filters from.
                items = it
                itemsLiveData.value = it
            }
            .subscribeBy(onError = NuguLogger::reportError)
            .addTo(destroyDisposables)
    }

    //Invite
    private val inviteSubject: EventSubject<Pair<InviteListItem, (String) -> Unit>> = EventSubject()
    val inviteObservable: EventLiveData<Pair<InviteListItem, (String) -> Unit>> = inviteSubject

    private val errorSubjectLazy : Lazy<EventSubject<Throwable>> = lazy {
        EventSubject<Throwable>()
    }

    private val errorSubject: EventSubject<Throwable> by errorSubjectLazy

    val errorObservable: EventLiveData<Throwable>
        get() = errorSubject

    private val invitedIdsSubject: EventSubject<List<String>> = EventSubject()
    val invitedIdsObservable: EventLiveData<List<String>> = invitedIdsSubject

    private val invitedIds: MutableList<String> = mutableListOf()

    fun inviteContact(item: InviteListItem) {
        AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.inviteClickLabel())

        // The sync subscription is added to destroyDisposables, so it ends when the ViewModel is
        // destroyed.
        inviteSubject.postEvent(Pair<InviteListItem, (String) -> Unit>(item, { mdn ->
            inviteUseCase.syncByMdn(mdn)
                .networkScheduler()
                .doOnComplete {
                    item.isInvited.value = true
                    // Ids build up across invites and are not deduplicated, so inviting one
                    // contact twice adds its id twice.
                    invitedIds.add(item.contactId)
                    invitedIdsSubject.postEvent(
                        invitedIds
                    )
                }
                .subscribeBy(onError = { errorSubject.postEvent(it) })
                .addTo(destroyDisposables)
        }))
    }

    //Filter
    fun filterItems() {
        AnalyticsTracker.logEvent(
            "nugucall_service", ClickEventLabels.inviteSearchLabel()
        )
        val q = searchQuery.value
        if (q.isNullOrEmpty()) {
            itemsLiveData.value = items
            return
        }
        // Numbers are compared without dashes. For example, the query "0101" matches "010-1234"
        // because "0101234" contains it. Name matching with contains is case-sensitive.
        itemsLiveData.value = items.filter { item ->
            item.name.contains(q)
                    || KoreanSearch.findMatchRange(item.name, q) != null
                    || item.mdns.any { mdn -> mdn.mdn.replace("-", "").contains(q) }
        }
    }
}
