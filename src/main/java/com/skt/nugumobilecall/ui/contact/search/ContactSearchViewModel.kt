package com.skt.nugumobilecall.ui.contact.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.contact.usecase.ContactsWithDevices
import com.skt.nugumobilecall.ui.contact.search.mapper.SearchResultMapper
import com.skt.nugumobilecall.ui.contact.search.model.SearchResultItem
import com.skt.nugumobilecall.util.KoreanSearch
import io.reactivex.rxkotlin.subscribeBy

class ContactSearchViewModel(
        private val getContactListUseCase: ContactsWithDevices,
        private val mapper: SearchResultMapper
) : BaseViewModel() {

    val query = MutableLiveData<String>()

    /**
     * Sorted, non-hidden contacts that search filters. The list stays empty until loading
     * succeeds, so earlier queries match nothing.
     */
    private var contacts: List<SearchResultItem> = emptyList()

    private val filteredContacts: MutableLiveData<List<SearchResultItem>> =
        MutableLiveData<List<SearchResultItem>>().apply {
            this.value = emptyList()
        }

    val visibleContacts: LiveData<List<SearchResultItem>> = filteredContacts

    private val contactIdEvent = EventSubject<String>()
    val contactIdEvents: EventLiveData<String> = contactIdEvent

    private val finishEvent = EventSubject<Unit>()
    val finishEvents : EventLiveData<Unit> = finishEvent

    fun finishScreen() {
        finishEvent.postEvent(Unit)
    }

    fun clearQuery() {
        query.value = ""
    }

    /**
     * Only hidden == true is excluded, so contacts whose hidden is null stay in.
     */
    fun loadContacts() {
        getContactListUseCase
            .getContacts()
            // 숨김 설정된 연락처는 리스트에 제외
            .map { it.filter { model -> model.hidden != true } }
            // 새로운 poko 로 변환
            .map { entities -> entities.map { mapper.toSearchResultItem(it) } }
            .map { it.sorted() }
            .doOnSuccess { contacts = it }
            .networkScheduler()
            .subscribeBy(onError = NuguLogger::logException)
    }

    fun selectContact(item: SearchResultItem) {
        // A null contactId is posted as an empty string.
        contactIdEvent.postEvent((item.contactId ?: ""))
    }

    /**
     * 연락처 새로고침 로직. 목록을 다시 불러온 뒤 현재 검색어로 다시 검색함.
     */
    fun refreshContacts() {
        // doOnSuccess comes after networkSchedulersSingle, so the new list and search, which sets
        // a LiveData value, run on the thread that delivers results.
        getContactListUseCase
            .getContacts()
            // 숨김 설정된 연락처는 리스트에 제외
            .map { it.filter { model -> model.hidden != true } }
            .map { entities -> entities.map { mapper.toSearchResultItem(it) } }
            .map { it.sorted() }
            .networkScheduler()
            .doOnSuccess {
                contacts = it
                search()
            }
            .subscribeBy(onError = NuguLogger::logException)
    }

    /**
     * An empty query shows no results, not every contact.
     */
    fun search() {
        val query = query.value ?: ""

        if (query.isEmpty()) {
            filteredContacts.value = emptyList()
        } else {
            // Names match by case-sensitive substring or KoreanSearch.match. Numbers match after
            // hyphens are removed: "010-1234-5678" becomes "01012345678", so "12345" matches but
            // "1234-5678" does not.
            val filtered = this.contacts.filter {
               it.name?.contains(query) == true
                    || KoreanSearch.findMatchRange(it.name, query) != null
                    || it.mdn?.replace("-", "")?.contains(query) == true
            }
            filteredContacts.value = filtered
        }
    }

}
