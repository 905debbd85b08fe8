/*
 * Fetches the smart home action list from RoutineRepository, exposes it as read-only LiveData, and
 * passes the user's pick on as a one-shot event. actions has no value until loadActions has
 * succeeded. A failed load goes both to the base error event and to the logger.
 */
package com.skt.aladdin.ui.services.routine.smarthome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.services.routine.network.RoutineRepository
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActions
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class SmartHomeActionsViewModel(private val repository: RoutineRepository) : BaseViewModel() {
    private val actionsData = MutableLiveData<SmartHomeActions>()

    val actions: LiveData<SmartHomeActions>
        get() = actionsData

    private val itemSelectEvent = EventSubject<SmartHomeActionItem>()

    val selectedItemEvent: EventLiveData<SmartHomeActionItem>
        get() = itemSelectEvent

    /**
     * The result is written with actionsData.value, and LiveData only allows that on the main
     * thread, so the repository Single must deliver there. The subscription is held in
     * destroyDisposables.
     */
    fun loadActions() {
        repository.getSmartHomeActions()
            .bindProgressDialog(this)
            .doOnSuccess { actionsData.value = it }
            .doOnError { errorEventSubject.setEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun selectItem(smartHomeActionItem: SmartHomeActionItem) {
        itemSelectEvent.setEvent(smartHomeActionItem)
    }
}
