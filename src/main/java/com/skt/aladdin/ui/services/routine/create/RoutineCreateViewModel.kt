/*
 * Holds the state of a routine being created or edited: its type, trigger, repeat days, enable
 * flag and ordered action list. The screen sees this state through LiveData and one-shot event
 * subjects. The fetch methods fill the state from the repository, and the UI changes the action
 * list through add, remove, move and replace. Save then sends the whole state as a POST for a new
 * routine or a PUT for an existing one. Most user entry points first read validateDevice, which
 * depends on the service item stored by requestServiceInfo. Network errors go to errorEventSubject
 * and are logged, and subscriptions end with destroyDisposables.
 */
package com.skt.aladdin.ui.services.routine.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.ui.login2.RepeatDayFormatter
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.routine.main.RoutineMainActivity
import com.skt.aladdin.ui.services.routine.network.RoutineRepository
import com.skt.aladdin.ui.services.routine.network.data.ActionItem
import com.skt.aladdin.ui.services.routine.network.data.RoutineItem
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Collections

class RoutineCreateViewModel(private val repository: RoutineRepository) : BaseViewModel() {

    enum class EditMode {
        CREATE, EDIT
    }

    /**
     * Set only by requestServiceInfo. While it is null, validateDevice finds no device message and
     * no unagreed terms, so it passes.
     */
    private var serviceItem: ServiceItem? = null


    var routineId: String? = null

    /**
     * When false, validateDevice returns true without checking the device or the terms.
     */
    var isTriggerSet: Boolean = false
    /**
     * Sent to the server only when routineType is SCHEDULE. Both fetch methods fill it for
     * scheduled routines.
     */
    var repeatDays: List<String>? = null
    var trigger: String? = null

    // Once a trigger is set, a connected supported device and agreed service terms are required.
    private val validateDevice:Boolean
        get() = if( isTriggerSet ) {
            // Reading this getter has side effects: a failing check emits an event each time it is
            // read. For example, a set trigger with NO_DEVICE posts the need-device message and
            // returns false.
            val message = when( serviceItem?.deviceStatus) {
                ServiceItem.DeviceStatus.NO_DEVICE -> R.string.common_need_device_connected
                ServiceItem.DeviceStatus.NOT_SUPPORT -> R.string.common_device_not_supported_single_line
                else -> {
                    null
                }
            }
            if( message != null ) {
                intEventSubject.setEvent(message)
                false
            } else if( serviceItem?.terms?.any { !it.agreementYesno.isYes() } == true ) {
                commandEventSubject.setEvent("SVC_ROUTINE")
                false
            } else {
                true
            }
        } else {
            true
        }

    /**
     * Loaded only by the fetch methods and sent only by putRoutine. postRoutine always sends true.
     */
    private var enable:Boolean = false
    var routineType: RoutineItem.Routine = RoutineItem.Routine.VOICE
    var isFromTemplate = false

    private val editMode:EditMode
        get() = if( routineId.isNullOrEmpty() || isFromTemplate) {
            EditMode.CREATE
        } else {
            EditMode.EDIT
        }

    private val voiceEventLiveData = MutableLiveData<Unit>()
    val voiceEvent:LiveData<Unit>
        get() = voiceEventLiveData

    private val scheduleEventLiveData = MutableLiveData<Unit>()
    val scheduleEvent:LiveData<Unit>
        get() = scheduleEventLiveData

    private val commandLiveData = MutableLiveData<String>()
    val commandLive:LiveData<String>
        get() = commandLiveData

    private val enableStateLiveData = MutableLiveData<Boolean>()
    val enableState:LiveData<Boolean>
        get() = enableStateLiveData

    private val selectActionEventSubject = EventSubject<ActionItem>()
    val selectActionEvent:EventLiveData<ActionItem>
        get() = selectActionEventSubject

    private val showPopupEventSubject = EventSubject<Boolean>()
    val showPopupEvent:EventLiveData<Boolean>
        get() = showPopupEventSubject

    private val actionRemovedEventSubject = EventSubject<Unit>()
    val actionRemovedEvent:EventLiveData<Unit>
        get() = actionRemovedEventSubject

    private val actionsLiveData = MutableLiveData<List<ActionItem>>()
    val actionsLive:LiveData<List<ActionItem>>
        get() = actionsLiveData

    private val checkStateEventSubject = EventSubject<Pair<Boolean, Boolean>>()
    val checkStateEvent:EventLiveData<Pair<Boolean, Boolean>>
        get() = checkStateEventSubject

    private val userSettingEventSubject = EventSubject<Unit>()
    val userSettingEvent:EventLiveData<Unit>
        get() = userSettingEventSubject

    private val saveSuccessEventSubject = EventSubject<Unit>()
    val saveSuccessEvent:EventLiveData<Unit>
        get() = saveSuccessEventSubject

    private val editingActionLiveData = MutableLiveData<ActionItem>()
    val editingAction:LiveData<ActionItem>
        get() = editingActionLiveData

    /**
     * Updated only by updateCanAddAction. It is not refreshed automatically when the list changes.
     */
    val canAddAction = MutableLiveData<Boolean>()
    /**
     * Set to true when an action is removed or its validity changes. It is never reset in this
     * class.
     */
    val actionRemovedFlag = MutableLiveData<Boolean>()

    private val commandEventSubject = EventSubject<String>()
    val commandEvent:EventLiveData<String>
        get() = commandEventSubject

    private fun postRoutine() {
        repository.postRoutineUser(hashMapOf(
            "userId" to DeviceInfo2.getUserId(),
            "deviceId" to DeviceInfo2.getDeviceId(),
            "routine" to routineType,
            "trigger" to trigger,
            "enable" to true,
            "actions" to actionsLive.value
        ).apply {
            // Repeat days belong only to scheduled routines, so voice routines omit the key.
            if( routineType == RoutineItem.Routine.SCHEDULE ) {
                put("repeat", repeatDays)
            }
        }).bindProgressDialog(this)
            .doOnComplete { saveSuccessEventSubject.setEvent(Unit) }
            .doOnError { errorEventSubject.setEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    private fun putRoutine() {
        repository.putRoutineUser(hashMapOf(
            "id" to routineId,
            "userId" to DeviceInfo2.getUserId(),
            "deviceId" to DeviceInfo2.getDeviceId(),
            "routine" to routineType,
            "trigger" to trigger,
            "enable" to enable,
            "actions" to actionsLive.value
        ).apply {
            if( routineType == RoutineItem.Routine.SCHEDULE ) {
                put("repeat", repeatDays)
            }
        }).bindProgressDialog(this)
            .doOnComplete { saveSuccessEventSubject.setEvent(Unit) }
            .doOnError { errorEventSubject.setEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun addAction(actionItem: ActionItem) {
        val position = actionsLive.value?.size ?: 0
        // The id is the list size before insertion. For example, a list of three items gives the
        // new action "3". replaceAction later finds items by this id.
        actionItem.idForWeb = position.toString()

        val list = actionsLiveData.value?.toMutableList() ?: mutableListOf()
        // New actions go before the first non-sortable item, so non-sortable ones stay at the end.
        // For example, [A, B, X] with X non-sortable, plus C, gives [A, B, C, X].
        val sortableIndex = list.indexOfFirst { !it.sortable }
        if( sortableIndex > -1 ) {
            list.add(sortableIndex, actionItem)
        } else {
            list.add(actionItem)
        }
        actionsLiveData.value = list
    }

    fun updateCanAddAction() {
        canAddAction.value = (actionsLive.value?.size ?: 0)  <  RoutineMainActivity.maxCountAction
    }

    fun removeAction(item: ActionItem) {
        // If the list is null it stays null and the flag is not set, but the removed event below
        // still fires.
        actionsLiveData.value = actionsLive.value?.toMutableList()?.apply {
            remove(item)
            actionRemovedFlag.value = true
        }
        actionRemovedEventSubject.setEvent(Unit)
    }

    fun togglePopup(show:Boolean) {
        showPopupEventSubject.setEvent(show)
        // 팝업의 경우 선택창을 닫으면 List를 날린다.
        if( !show ) {
            // Closing the popup discards the whole action list.
            actionsLiveData.value = emptyList()
        }
    }

    fun selectAction(actionItem: ActionItem) {
        if( !validateDevice ) {
            return
        }
        // Selection is ignored while enableState is true. The UI uses that state here as a mode in
        // which actions are not opened.
        if( enableState.value == true ) {
            return
        }
        selectActionEventSubject.setEvent(actionItem)
    }

    fun save(checkValidation: Boolean) {
        if( !validateDevice ) {
            return
        }
        // The state is switched off before saving. toggleEnableState reads validateDevice again,
        // which passed just above.
        if( enableState.value == true ) {
            toggleEnableState()
        }

        if( checkValidation ) {
            // Only with checkValidation. One action that needs user setting and is not yet valid
            // stops the save and emits userSettingEvent.
            if( actionsLive.value?.any { it.needUserSetting && !it.valid } == true ) {
                userSettingEventSubject.setEvent(Unit)
                return
            }
        }

        if( editMode == EditMode.EDIT ) {
            putRoutine()
        } else {
            postRoutine()
        }
    }

    fun updatePlayServiceState() {
        if( validateDevice ) {
            val hasNonSortableAction = (actionsLive.value?.any { !it.sortable } ?: false )
            // The pair sent is (has a non-sortable action, has a smart home action). A null list
            // gives (false, false).
            val hasSmartHomeAction = (actionsLive.value?.any { it.playServiceId == "nugu.builtin.smarthome" } ?: false )
            checkStateEventSubject.setEvent(hasNonSortableAction to hasSmartHomeAction)
        }
    }

    fun onRoutineSelected(routine: RoutineItem.Routine) {
        if( !validateDevice ) {
            return
        }

        if( routine == RoutineItem.Routine.VOICE ) {
            voiceEventLiveData.value = Unit
        } else {
            scheduleEventLiveData.value = Unit
        }
    }

    fun fetchRoutine( routineId: String ) {
        repository.getRoutineRecommendDetail(routineId).bindProgressDialog(this)
            .doOnSuccess { detail ->
                val command = if( detail.routine == RoutineItem.Routine.SCHEDULE ) {
                    repeatDays = detail.repeat
                    RepeatDayFormatter.format(detail.repeat) + " " + detail.trigger

                } else {
                    detail.trigger
                }
                trigger = detail.trigger
                // routineType is not taken from the detail. It keeps whatever value was set on
                // this view model before the fetch.
                enable = detail.enable
                commandLiveData.value = command
                actionsLiveData.value = detail.actions
            }
            .doOnError { errorEventSubject.setEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun fetchRoutineUserDetail( routineId: String ) {
        repository.getRoutineUserDetail(routineId).bindProgressDialog(this)
            .doOnSuccess { detail ->
                val command = if( detail.routine.routine == RoutineItem.Routine.SCHEDULE ) {
                    // Same mapping as fetchRoutine, but read from the nested routine of the user
                    // detail.
                    repeatDays = detail.routine.repeat
                    RepeatDayFormatter.format(detail.routine.repeat) + " " + detail.routine.trigger
                } else {
                    detail.routine.trigger
                }
                trigger = detail.routine.trigger
                enable = detail.routine.enable
                commandLiveData.value = command
                actionsLiveData.value = detail.routine.actions
            }
            .doOnError { errorEventSubject.setEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun requestServiceInfo() {
        // Runs without bindProgressDialog, so no progress dialog is shown. Until it succeeds,
        // serviceItem stays null.
        ServiceManager.fetchService("SVC_ROUTINE")
            .doOnSuccess { this.serviceItem = it }
            .doOnError(errorEventSubject::setEvent)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun validateAction( actionItem: ActionItem ) {
        repository.getValidationPlayServiceId(actionItem.playServiceId).bindProgressDialog(this)
            .doOnSuccess {
                // The list is touched only when the server's validity differs from the local one.
                // The copy replaces the item with the same idForWeb.
                if( actionItem.valid != it.valid ) {
                    actionRemovedFlag.value = true
                    replaceAction(actionItem.copy(valid = it.valid))
                }
            }
            .doOnError(errorEventSubject::setEvent)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun setEditingAction(item: ActionItem) {
        editingActionLiveData.value = item
    }

    fun setCommand(command:String) {
        commandLiveData.value = command
    }

    fun moveAction(fromPosition: Int, toPosition: Int, headerSize: Int) {
        // The positions come from an adapter that has header rows. A negative index means a header
        // was dragged, which is ignored.
        val from = fromPosition - headerSize
        val to = toPosition - headerSize
        if( from < 0 ) {
            return
        }
        val list = actionsLiveData.value?.toMutableList()
        // This swaps the two items rather than shifting the items between them, so it expects
        // adjacent positions, as in step-by-step drag moves.
        Collections.swap(list, from, to)
        actionsLiveData.value = list
    }

    fun toggleEnableState() {
        if( !validateDevice ) {
            return
        }
        // A null value counts as false, so the first toggle sets the state to true.
        val newValue = enableStateLiveData.value != true
        enableStateLiveData.value = newValue
        // Any action being edited is cleared on every toggle.
        editingActionLiveData.value = null

    }

    fun replaceAction(actionItem: ActionItem) {
        // Nothing happens when there is no list yet, or when no item has the same idForWeb.
        val list = actionsLiveData.value?.toMutableList() ?: return
        val index = list.indexOfFirst { it.idForWeb == actionItem.idForWeb}
        if( index > -1 ) {
            list[index] = actionItem
            actionsLiveData.value = list
        }
    }
}
