/*
 * Loads ticket list pages for an agent code, zipping each API page with the first selected device
 * and keeping the next page number and the total count between calls. A first load restarts at
 * page 1 and publishes the items with the device alias, the agent name and the total. Later loads
 * publish only the new page. Failures are posted as events tagged with whether they came from a
 * first load.
 */
package com.skt.aladdin.ui.ticket.ticketlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.ticket.common.model.TicketListItem
import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class TicketListViewModel(private val ticketApi: TicketApiService) : BaseViewModel() {

    private val mutableListAndName = MutableLiveData<Pair<List<TicketListItem>, String>>()
    val listAndName: LiveData<Pair<List<TicketListItem>, String>> = mutableListAndName

    private val mutableItems = MutableLiveData<List<TicketListItem>>()
    val items: LiveData<List<TicketListItem>> = mutableItems

    private val mutableErrorEvent = EventSubject<Pair<Throwable, Boolean>>()
    private val errorEvent: EventLiveData<Pair<Throwable, Boolean>> = mutableErrorEvent
    val errorEvents: EventLiveData<Pair<Throwable, Boolean>>
        get() = errorEvent

    private val mutableAgentName = MutableLiveData<String>()
    val agentName: LiveData<String> = mutableAgentName

    /**
     * Next page to request; it advances only after a successful response, so a failed page is
     * requested again on the next call.
     */
    private var pageNumber = 1
    private var totalCount = 0

    fun fetchTickets(agentCode: String, isFirstLoad: Boolean) {
        if (isFirstLoad) pageNumber = 1
        // At most one device value is taken; if the stream ends without one, an empty holder is
        // used instead and the alias becomes an empty string.
        val selectedDevice: Single<ValueHolder<UserDevice>> = DeviceManager.selectedDevice.take(1).single(
            ValueHolder(null)
        )

        // If either source fails, the zip fails and goes to onError without changing the page
        // number.
        Singles.zip(ticketApi.getTicketList(agentCode, pageNumber), selectedDevice)
            .run {
                if (isFirstLoad) bindProgressDialog(this@TicketListViewModel) else bindLoadMore(this@TicketListViewModel)
            }
            .doOnSuccess {
                val (list, device) = it
                pageNumber++

                val items = list.items?.list ?: emptyList()
                if (isFirstLoad) {
                    val deviceName = device.value?.aliasName() ?: ""
                    // The total comes from the first page only and is the value hasMoreItems
                    // compares against.
                    totalCount = list.items?.totalCount ?: 0
                    mutableListAndName.setValue(Pair(items, deviceName))
                    mutableAgentName.setValue(list.items?.utilzAgentName)
                } else {
                    mutableItems.setValue(items)
                }
            }
            .subscribeBy(onError = { mutableErrorEvent.postEvent(Pair(it, isFirstLoad)) })
            .addTo(destroyDisposables)
    }

    fun hasMoreItems(currentItemCount: Int): Boolean {
        return totalCount > currentItemCount && loadingState.value != true
    }
}
