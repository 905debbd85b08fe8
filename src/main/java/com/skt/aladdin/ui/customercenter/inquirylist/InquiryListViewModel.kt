/*
 * Loads inquiry pages from InquiryListService and exposes them as LiveData, keeping the next page
 * number and the last page received. At least one fetch must succeed before hasMorePages is
 * called, because currentInquiryPage is lateinit.
 */
package com.skt.aladdin.ui.customercenter.inquirylist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.customercenter.inquirylist.model.Inquire
import com.skt.aladdin.ui.customercenter.inquirylist.model.InquiryPage
import com.skt.aladdin.ui.customercenter.inquirylist.network.InquiryListService
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class InquiryListViewModel(private val api: InquiryListService) : BaseViewModel() {

    private var pageNumber = 1
    private lateinit var currentInquiryPage: InquiryPage

    private val _items = MutableLiveData<List<Inquire>>()
    val items: LiveData<List<Inquire>>
        get() = _items

    /**
     * Each error is paired with isFirstLoad, so the activity can tell a failed first load from a
     * failed load-more.
     */
    private val _errors = EventSubject<Pair<Throwable, Boolean>>()
    @get:JvmName("getErrorsWithFirstLoad")
    val errors: EventLiveData<Pair<Throwable, Boolean>>
        get() = _errors

    /**
     * Returns true while the last page's number differs from totalPages and no load is running.
     * For example, number 2 of totalPages 3 allows another fetch.
     */
    fun hasMorePages() =
        currentInquiryPage.totalPages != currentInquiryPage.number && loadingState.value != true

    fun fetchPage(size: Int = 30, isFirstLoad: Boolean) {
        // pageNumber advances only after a successful response, so a failed page is requested
        // again on the next call.
        if (isFirstLoad) pageNumber = 1
        api.fetchInquiries(pageNumber, size)
            .run {
                // First loads show the blocking progress dialog; later loads use the load-more
                // indicator.
                if (isFirstLoad) bindProgressDialog(this@InquiryListViewModel)
                else bindLoadMore(this@InquiryListViewModel)
            }
            .doOnSuccess {
                pageNumber++
                currentInquiryPage = it
                // Null content yields an empty list.
                _items.value = it.content.orEmpty()
            }.subscribeBy(
                onError = {
                    _errors.postEvent(it to isFirstLoad)
                }
            ).addTo(destroyDisposables)
    }
}
