/*
 * Drives a list screen of entries. loadEntries fetches records through GetT114History on the io
 * scheduler, maps each one with T114SimpleEntryMapper, caches them in entries and publishes them
 * through entryList on the ui scheduler. Removal and clearing run their use case first, change the
 * cache only once it completes, and then republish it. The NORMAL/EDIT mode, the selected entry
 * and the loading flag are LiveData. One-shot requests go to the screen through EventSubjects that
 * are exposed as read-only EventLiveData.
 */
package com.skt.nugumobilecall.ui.home.contacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.t114.usecase.ClearT114History
import com.skt.nugumobilecall.t114.usecase.GetT114History
import com.skt.nugumobilecall.t114.usecase.RemoveT114History
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.home.t114.entry.T114SimpleEntry
import com.skt.nugumobilecall.ui.home.t114.mapper.T114SimpleEntryMapper
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class T114ListViewModel(
    getT114ListUseCase: GetT114History,
    removeT114UseCase: RemoveT114History,
    clearT114UseCase : ClearT114History,
    rxSchedulers: RxSchedulers,
    t114SimpleMapper: T114SimpleEntryMapper
) : BaseViewModel() {

    enum class ListMode {
        NORMAL,
        EDIT
    }

    private val getListUseCase = getT114ListUseCase
    private val removeUseCase = removeT114UseCase
    private val clearUseCase = clearT114UseCase
    private val rxSchedulers = rxSchedulers

    private val simpleMapper = t114SimpleMapper

    private val mode = MutableLiveData<ListMode>().apply {
        value = ListMode.NORMAL
    }
    private val modeLiveData = mode as LiveData<ListMode>

    /**
     * Local copy of the mapped list: loadEntries fills it, and removeEntry and clearAll change it
     * in place, so those two only act on what the last load returned.
     */
    private var entries: MutableList<T114SimpleEntry> = mutableListOf()

    private val entryList = MutableLiveData<List<T114SimpleEntry>>()
    private val entryListLiveData = entryList as LiveData<List<T114SimpleEntry>>
    private val clearConfirmEvent = EventSubject<() -> Unit>()

    private val clearConfirmEventLiveData: EventLiveData<() -> Unit> = clearConfirmEvent
    private val detailEvent = EventSubject<String>()
    private val detailEventLiveData: EventLiveData<String> = detailEvent
    private val callEvent = EventSubject<String>()
    private val callEventLiveData: EventLiveData<String> = callEvent
    private val selectedEntry = MutableLiveData <T114SimpleEntry>()

    private val selectedEntryLiveData = selectedEntry as LiveData<T114SimpleEntry>
    private val toastEvent : EventSubject<Array<String>> = EventSubject()
    private val toastEventLiveData = toastEvent as EventLiveData<Array<String>>
    /**
     * Starts true, so the screen shows loading before loadEntries is first called; doFinally in
     * loadEntries sets it back to false.
     */
    private val loading = MutableLiveData<Boolean>().also { it.value = true }
    private val loadingLiveData = loading as LiveData<Boolean>

    fun getClearConfirmEvent() : EventLiveData<() -> Unit> = clearConfirmEventLiveData

    fun getCallEvent() : EventLiveData<String> = callEventLiveData

    fun getToastEvent() = toastEventLiveData

    fun getSelectedEntryLiveData() = selectedEntryLiveData

    private fun updateEntryList(list: List<T114SimpleEntry>) {

        // When called with entries, the LiveData holds that same mutable list object, not a copy.
        this@T114ListViewModel.entryList.value = list

        // Nothing left to edit, so fall back to the normal mode
        if (list.isEmpty()) {
            mode.value = ListMode.NORMAL
        }
    }

    fun getDetailEvent() = detailEventLiveData

    fun getEntryListLiveData() = entryListLiveData

    fun getModeLiveData() = modeLiveData
    /**
     * Does nothing unless the mode is EDIT; unlike cancelEditMode, it posts no click label.
     */
    fun exitEditMode() {
        if (ListMode.EDIT == mode.value) {
            setSelectedEntry(null)
            mode.value = ListMode.NORMAL
            updateEntryList(entries)
        }
    }

    fun callEntry(entry: T114SimpleEntry) {
        callEvent.postEvent(entry.phoneNumber)
    }

    /**
     * Only switches the mode and clears the selection; the list is not republished here.
     */
    fun enterEditMode() {
        toastEvent.postEvent(ClickEventLabels.clickLabel094)
        setSelectedEntry(null)
        mode.value = ListMode.EDIT
    }

    fun cancelEditMode() {
        toastEvent.postEvent(ClickEventLabels.clickLabel095)
        setSelectedEntry(null)
        mode.value = ListMode.NORMAL
        updateEntryList(entries)
    }


    fun loadEntries() {

        // doOnSubscribe runs on the thread that calls loadEntries, while doOnSuccess runs after
        // observeOn, so the cache and the LiveData are updated on the ui scheduler.
        val single = getListUseCase
            .get()
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .doOnSuccess { entryList ->
                this.entries = entryList.map { simpleMapper.map(it)
                }.toMutableList()
                updateEntryList(this.entries)
            }
        // Only errors are handled here because doOnSuccess already handles success; the
        // subscription is added to destroyDisposables.
        single
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)

    }

    fun openDetail(entry: T114SimpleEntry) {

        // Taps are ignored in EDIT mode, so no detail event is posted then.
        if (ListMode.EDIT == mode.value) return

        detailEvent.postEvent(entry.id)

        setSelectedEntry(null)

    }


    fun clearAll() {

        toastEvent.postEvent(ClickEventLabels.clickLabel097)

        // Nothing is cleared yet: the lambda goes to the clearConfirmEvent observer, and the clear
        // runs only if that observer invokes it.
        clearConfirmEvent.postEvent {
            val observable = clearUseCase.execute().doOnComplete {
                // The cache is emptied only after the use case completes; on error it keeps its
                // entries and the error goes to errorEventSubject.
                entries.clear()
                updateEntryList(entries)
            }
            observable
                .subscribeBy(onError = {errorEventSubject.postEvent(it)})
                .addTo(destroyDisposables)
        }

    }


    fun removeEntry(entry: T114SimpleEntry) {

        toastEvent.postEvent(ClickEventLabels.clickLabel096)

        // The entry is dropped locally only after the use case completes. remove drops the first
        // element equal to entry, and if none matches, the unchanged list is still republished.
        val observable = removeUseCase.remove(entry.id).doOnComplete {
            entries.remove(entry)
            setSelectedEntry(null)
            updateEntryList(entries)
        }
        observable
            .subscribeBy(onError = {errorEventSubject.postEvent(it)})
            .addTo(destroyDisposables)

    }

    fun getLoadingLiveData() = loadingLiveData
    /**
     * Accepts null, which openDetail, removeEntry and the three edit-mode methods use to clear the
     * selection.
     */
    fun setSelectedEntry(entry: T114SimpleEntry?) {
        selectedEntry.value = entry
    }
}
