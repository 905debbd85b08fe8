/*
 * Supplies the customer center's menu list and its contact details. loadMenusAndInfo publishes
 * every menu entry at once, then fetches the common app info. On success it emits the customer
 * number with fixed support hours as a one-shot event. On failure it sends the error to the
 * inherited error subject.
 */
package com.skt.aladdin.ui.customercenter.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.audio.AppCommonInfoRepository
import com.skt.aladdin.ui.customercenter.main.item.CustomerMenuItem
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo

class CustomerCenterViewModel : BaseViewModel() {
    private val menuItems = MutableLiveData<List<CustomerMenuItem>>()
    val menus: LiveData<List<CustomerMenuItem>> = menuItems

    // customer number and support hours
    private val customerInfoEvents = EventSubject<Pair<String, String>>()
    val customerInfo: EventLiveData<Pair<String, String>> = customerInfoEvents

    fun loadMenusAndInfo() {
        // setValue runs synchronously, so it has to be called on the main thread, as it is from
        // onCreate.
        menuItems.setValue(CustomerMenuItem.values().toList())

        AppCommonInfoRepository.fetchAppCommonInfo()
            .subscribe(
                {
                    // The support hours are a fixed literal, and only the number comes from the
                    // fetched info.
                    customerInfoEvents.setEvent(Pair(it.getCustomerNumber(), "09:00 ~ 18:00"))
                },
                {
                    errorEventSubject.setEvent(it)
                }
            )
            .addTo(destroyDisposables)
    }
}
