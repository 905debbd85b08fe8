/*
 * Holds the state behind the service-action screen. It loads the action list once per call, and it
 * decides what a tap on an action leads to. Two flags, set by the activity from its launch extras,
 * can block a selection. When one does, a string-resource message goes out on `intEventSubject` in
 * place of a selection event. A selection that passes is published as a pair of whether it is
 * smart-home and the item, which the activity turns into navigation.
 */
package com.skt.aladdin.ui.services.routine.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.routine.network.RoutineRepository
import com.skt.aladdin.ui.services.routine.network.data.ActionItem
import com.skt.aladdin.ui.services.routine.network.data.ServiceActions
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class RoutineServiceActionsViewModel(
    private val repository: RoutineRepository
) : BaseViewModel() {

    /**
     * Both flags stay false until `setExistFlags` is called.
     */
    private var isExistUnsortable: Boolean = false

    private var isExistSmartHomeScene: Boolean = false

    private val actionListLiveData = MutableLiveData<List<ServiceActions.ServiceActionItem>>()

    val actionList: LiveData<List<ServiceActions.ServiceActionItem>>
        get() = actionListLiveData

    /**
     * Emitted only from the final branch of `selectAction`.
     */
    private val actionSelectEvent = EventSubject<Pair<Boolean, ActionItem>>()

    fun getActionSelectEvent(): EventLiveData<Pair<Boolean, ActionItem>> {
        return actionSelectEvent
    }

    /**
     * `bindProgressDialog(this)` receives the view model, whose `progressState` the activity shows
     * as a dialog. On failure the error is forwarded to the error events for the UI and also
     * logged. The subscription is added to `destroyDisposables`.
     */
    fun loadServiceActions() {
        repository.getServiceActions()
            .bindProgressDialog(this)
            .doOnSuccess {
                actionListLiveData.value = it.serviceActions
            }
            .doOnError { errorEventSubject.setEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun setExistFlags(isExistUnSortable: Boolean, isExistSmartHomeScene: Boolean) {
        this.isExistUnsortable = isExistUnSortable
        this.isExistSmartHomeScene = isExistSmartHomeScene
    }

    fun selectAction(serviceAction: ActionItem) {
        // The unsortable check comes first. For example, with both flags true, an item whose
        // `sortable` is false and whose play service is smart-home gets the unsortable message,
        // not the smart-home one.
        if (isExistUnsortable && serviceAction.sortable.not()) {
            intEventSubject.setEvent(R.string.routine_service_action_unsortable_message)
        } else if (isExistSmartHomeScene && serviceAction.playServiceId == "nugu.builtin.smarthome") {
            intEventSubject.setEvent(R.string.routine_service_action_smarthome_exist_message)
        } else {
            // Reaching this branch with a smart-home item means `isExistSmartHomeScene` is false,
            // so the activity will open the smart-home picker.
            val isSmartHome = serviceAction.playServiceId == "nugu.builtin.smarthome"
            actionSelectEvent.setEvent(Pair(isSmartHome, serviceAction))
        }
    }
}
