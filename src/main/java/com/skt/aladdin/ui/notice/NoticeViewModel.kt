/*
 * Loads notices one page at a time and exposes them as LiveData, with failures sent as one-shot
 * events. Each successful loadNextPage stores the response in lastPage, advances pageNumber and
 * publishes only that page's items, so observers must accumulate pages themselves.
 */
package com.skt.aladdin.ui.notice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.notice.model.Notice
import com.skt.aladdin.ui.notice.model.PageNotice
import com.skt.aladdin.ui.notice.network.NoticeRepository
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo

/**
 * 공지사항 ViewModel
 */
class NoticeViewModel(
    private val noticeApi: NoticeRepository
) : BaseViewModel() {

    /**
     * The Boolean is the append flag of the failed call, so observers can tell a load-more failure
     * from an initial load.
     */
    val errorEvent: EventLiveData<Pair<Throwable, Boolean>>
        get() = errorSubject

    val noticeList: LiveData<List<Notice>>
        get() = noticeListData

    // 로딩에 대한 내부 이벤트
    private val errorSubject: EventSubject<Pair<Throwable, Boolean>> by lazy {
        EventSubject<Pair<Throwable, Boolean>>()
    }

    private val noticeListData: MutableLiveData<List<Notice>> by lazy {
        MutableLiveData<List<Notice>>()
    }

    /**
     * Null until the first success, so number and totalPages both read null and hasMorePages is
     * false.
     */
    private var lastPage: PageNotice? = null

    // 로딩에 대한 상태값
    val hasMorePages: Boolean
        get() = lastPage?.number != lastPage?.totalPages && loadingState.value != true

    /**
     * Advanced only on success, so a failed call retries the same page.
     */
    private var pageNumber = 1
    private val PAGE_SIZE = 30

    fun loadNextPage(append: Boolean) {
        val singleNotice = noticeApi.fetchNoticeList(pageNumber, PAGE_SIZE)
        (if (append) singleNotice.bindLoadMore(this) else singleNotice.bindProgressDialog(this))
            .subscribe({ it ->
                lastPage = it
                pageNumber++
                noticeListData.setValue(it.content ?: emptyList())
            }, {
                errorSubject.postEvent(Pair(it, append))
            }).addTo(destroyDisposables)
    }

}
