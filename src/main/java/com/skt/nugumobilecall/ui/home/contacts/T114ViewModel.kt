/*
 * Backs a T114 detail screen: it loads one entry and its call logs by id, publishes them as
 * LiveData, and turns dial and dining-code taps into one-off events. The click handlers read
 * currentHit, which stays null until loadHitAndCallLogs succeeds, so a tap before that posts
 * nothing. Each successful load replaces the entry, the call-log list and currentHit together.
 */
package com.skt.nugumobilecall.ui.home.contacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.calllog.usecase.GetCallLogsByYpIdUseCase
import com.skt.nugumobilecall.calllog.mapper.CallLogItemMapper
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.t114.usecase.GetT114Detail
import com.skt.nugumobilecall.ui.common.model.CallLogItem
import com.skt.nugumobilecall.ui.home.t114.entry.T114Entry
import com.skt.nugumobilecall.ui.home.t114.mapper.T114DetailEntryMapper
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith

class T114ViewModel(
    private val getT114UseCase: GetT114Detail,
    private val getT114CallLogListUseCase: GetCallLogsByYpIdUseCase,
    private val rxSchedulers: RxSchedulers,
    private val t114Mapper: T114DetailEntryMapper,
    private val callLogItemMapper: CallLogItemMapper,
) : BaseViewModel() {

    private val dialSubject = EventSubject<String>()
    val dialClicks: EventLiveData<String>
        get() = dialSubject

    private val diningCodeSubject = EventSubject<String>()
    val diningCodeClicks: EventLiveData<String>
        get() = diningCodeSubject

    private val hitLiveDataSource = MutableLiveData<T114Entry>()
    val hit: LiveData<T114Entry>
        get() = hitLiveDataSource

    private val callLogItemsSource = MutableLiveData<List<CallLogItem>>()
    val callLogItems: LiveData<List<CallLogItem>>
        get() = callLogItemsSource

    /**
     * Holds the last loaded entry for the click handlers. It is null before the first successful
     * load and is never cleared after a failed one.
     */
    private var currentHit: T114Entry? = null

    fun onDialClicked() {
        // Nothing is posted when no entry is loaded or its phone number is null, so the dial event
        // always carries a number.
        currentHit?.phoneNumber?.let {
            NuguLogger.debug("dial clicked: $it")
            dialSubject.postEvent(it)
        }
    }

    fun onDiningCodeClicked() {
        // Works like onDialClicked. A missing dining code link means the tap is ignored.
        currentHit?.diningCodeLink?.let {
            NuguLogger.debug("dining code clicked: $it")
            diningCodeSubject.postEvent(it)
        }
    }

    // Loads the T114 entry and its call logs together; failures go to the base error event.
    fun loadHitAndCallLogs(id: String) {
        // zipWith emits only when both lookups succeed. If either fails, none of the three fields
        // change. Loading runs on the io scheduler, and mapping and doOnSuccess run after
        // observeOn(main), so the LiveData values are set on the main thread. If the method is
        // called twice, each result is applied as it arrives.
        getT114UseCase.getDetail(id)
            .zipWith(getT114CallLogListUseCase.getCallLogsByYpId(id))
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main())
            .bindProgressDialog(this)
            .map { Pair(t114Mapper.map(it.first), it.second.content) }
            .doOnSuccess {
                // currentHit and the hit LiveData are given the same mapped entry, so the click
                // handlers act on what the screen shows.
                currentHit = it.first
                hitLiveDataSource.value = it.first
                // Each call log in the page content becomes one list item. An empty content list
                // publishes an empty list.
                callLogItemsSource.value = it.second.map { callLog -> callLogItemMapper.toItem(callLog) }
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }
}
