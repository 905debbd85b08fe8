/*
 * Loads a contact's call log in pages of 20 and exposes the accumulated list as LiveData.
 * loadCallLogs fetches the next page on the io scheduler, appends the mapped items to a private
 * list and publishes a copy. canLoadMore blocks further requests while progressState is true or
 * after a page reported itself as the last.
 */
package com.skt.nugumobilecall.ui.friend.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilecall.calllog.usecase.CallLogListUseCase
import com.skt.nugumobilecall.calllog.mapper.CallLogItemMapper
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.common.model.CallLogItem
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class CallLogListViewModel(
    private val getCallLogListUseCase: CallLogListUseCase,
    private val rxSchedulers: RxSchedulers,
    private val callLogItemMapper: CallLogItemMapper
) : BaseViewModel() {

    private val items = ArrayList<CallLogItem>()
    private var hasMore = true
    private val mutableItems = MutableLiveData<List<CallLogItem>>()

    val itemsLiveData: LiveData<List<CallLogItem>> = mutableItems

    /**
     * Gives the next page index from the number of items already held. For example, 40 items give
     * page 2 and an empty list gives page 0.
     */
    private val pageOffset: Int
        get() = items.size / PAGE_SIZE

    fun canLoadMore(): Boolean =
        progressState.value != true && hasMore

    fun loadCallLogs(userId: String?, contactId: String?, refresh: Boolean) {
        // The reset happens before pageOffset is read, so a refresh always requests page 0.
        if (refresh) {
            items.clear()
            hasMore = true
        }

        getCallLogListUseCase.getCallLogs(
            userId,
            null,
            contactId,
            pageOffset,
            PAGE_SIZE
        )
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main())
            .bindProgressDialog(this)
            .doOnSuccess {
                hasMore = !it.isLast()
                items.addAll(it.content.map { item ->
                    callLogItemMapper.toItem(item)
                })
                // Publishes a copy so that observers never hold the list that later pages append
                // to.
                mutableItems.value = items.toList()
            }
            .subscribeBy(onError = { throwable ->
                errorEventSubject.postEvent(throwable)
            }).addTo(destroyDisposables)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
