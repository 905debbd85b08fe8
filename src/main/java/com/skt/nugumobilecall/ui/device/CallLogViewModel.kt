/*
 * Loads a device's call log one page at a time and keeps the accumulated entries in memory. Each
 * loadCallLogs call requests the page after the entries already loaded. It appends the result on
 * the main scheduler and emits the whole list. hasMore records whether the server reported the
 * last page.
 */
package com.skt.nugumobilecall.ui.device

import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilecall.calllog.data.network.CallLogApi
import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.device.model.DeviceDetail
import io.reactivex.Single
class CallLogViewModel(private val callLogApi: CallLogApi, private val rxSchedulers: RxSchedulers) : BaseViewModel() {

    private var loading: Boolean = false
    private val callLogList = mutableListOf<CallLogEntity>()

    // Pages hold 20 entries, so the next page follows from the loaded count.
    private val pageIndex: Int
        get() = callLogList.size / 20
    var hasMore: Boolean = true
        private set

    fun loadCallLogs(
        device: DeviceDetail,
        refresh: Boolean = false
    ): Single<List<CallLogEntity>> {
        // While a request is in flight, a non-refresh call returns the current list instead of
        // requesting again, but a refresh always starts a new request.
        if (loading && !refresh) {
            return Single.just(callLogList)
        }
        // Clearing first makes pageIndex zero, so a refresh requests the first page.
        if (refresh) {
            callLogList.clear()
            hasMore = true
        }

        return callLogApi.getContactCallLogs(
            userId = null,
            deviceId = device.deviceId,
            contactId = null,
            pageNumber = pageIndex,
            pageSize = 20
        ).subscribeOn(rxSchedulers.io())
            .doOnSubscribe { loading = true }
            .observeOn(rxSchedulers.main())
            .doOnSuccess {
                hasMore = !it.isLast()

                // For example, after two full pages the size is 40, so the next call asks for page
                // 2.
                callLogList += it.content
            }.doFinally {
                loading = false
            }.map {
                // Emits the view model's own mutable list rather than a copy.
                callLogList
            }
    }
}
