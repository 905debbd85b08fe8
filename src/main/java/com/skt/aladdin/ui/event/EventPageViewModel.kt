/*
 * Loads event pages from EventPageApi one page at a time and publishes each page's rows through
 * contents. requestPage restarts at page one on a first load. On success it keeps the page,
 * advances pageNumber and replaces contents with only that page's rows, and failures go to
 * errorEventSubject.
 */
package com.skt.aladdin.ui.event

import io.reactivex.rxkotlin.subscribeBy
import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.event.model.EventPage
import com.skt.aladdin.ui.event.network.EventPageApi
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo

class EventPageViewModel(

    private val eventApi: EventPageApi,

    ) : BaseViewModel() {
    /**
     * Next page to request; it grows only on success, so a failed request is retried with the same
     * number.
     */
    private var pageNumber = 1

    private val contentsLazy = lazy { MutableLiveData<List<EventPage.Content>>() }
    private val contentsStore by contentsLazy
    val contents get() = contentsStore as LiveData<List<EventPage.Content>>

    private var currentPage: EventPage? = null
    /**
     * False before any page arrives, since both sides are then null, and false while loading.
     */
    val hasNextPage get() = currentPage?.number != currentPage?.totalPages && loadingState.value != true

    @SuppressLint("CheckResult")
    fun requestPage(size: Int = 20, isFirstLoad: Boolean) {
        // A first load (a new screen, also one made anew around this kept model) starts again at
        // page one, with none of the rows published before.
        if (isFirstLoad) { pageNumber = 1; contentsStore.setValue(listOf()) }
        eventApi.fetchEventPage(page = pageNumber, size = size).run {
            when {
                isFirstLoad -> bindProgressDialog(this@EventPageViewModel)
                else -> null
            } ?: bindLoadMore(this@EventPageViewModel)
        }.doOnSuccess {
            currentPage = it
            pageNumber += 1
            contentsStore.setValue(it.content ?: listOf())
        }.subscribeBy({ errorEventSubject.postEvent(it) }).addTo(destroyDisposables)
    }
}
