/*
 * Backs the routine main screen. It loads the routine home list from the repository, keeps counts
 * of its voice and schedule routines, and passes user actions to the screen as one-shot events.
 * Several actions go through canRunRoutine first. It reads the latest routine service item and
 * either emits a device message, emits a service code asking for term agreement, or lets the
 * action continue. loadDeviceInfo starts both the nickname stream and the service item stream.
 * Until a service item arrives, deviceStatus and terms are null and the gate lets actions through.
 * Each network call shows a progress dialog, sends failures to an error event and is held in
 * destroyDisposables.
 */
package com.skt.aladdin.ui.services.routine.main

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.routine.network.RoutineRepository
import com.skt.aladdin.ui.services.routine.network.data.RoutineHome
import com.skt.aladdin.ui.services.routine.network.data.RoutineItem
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class RoutineMainViewModel(
    private val repository: RoutineRepository,
    private val deviceManager: DeviceManager
) : BaseViewModel() {

    /**
     * These counts are recomputed from the list in loadRoutineHome and go down by one after each
     * successful single delete. deleteAllRoutines changes them only through the reload it
     * triggers.
     */
    private var scheduleRoutineCount = 0
    private var voiceRoutineCount = 0

    /**
     * LiveData
     */
    val nickname: LiveData<String>
        get() = nicknameData
    private val nicknameData = MutableLiveData<String>()

    val serviceItem: LiveData<ServiceItem>
        get() = serviceItemData
    private val serviceItemData = MutableLiveData<ServiceItem>()

    val routineEnabled: LiveData<Boolean>
        get() = routineEnabledData
    private val routineEnabledData = MutableLiveData<Boolean>()


    val routineHome: LiveData<RoutineHome>
        get() = routineHomeLiveData
    private val routineHomeData = MutableLiveData<RoutineHome>()
    /**
     * This is a read-only view of routineHomeData. routineHome returns it, and all writes go to
     * routineHomeData.
     */
    private val routineHomeLiveData: LiveData<RoutineHome> = routineHomeData

    val selectedRoutineId: LiveData<String>
        get() = selectedRoutineIdData
    private val selectedRoutineIdData = MutableLiveData<String>()

    val errorEvent: EventLiveData<Throwable>
        get() = errorEventLazy
    /**
     * It is created on first access. Only loadRoutineHome sends errors here; the other calls use
     * errorEventSubject.
     */
    private val errorEventLazy by lazy { EventSubject<Throwable>() }


    /**
     * EventLiveData
     */
    val addRoutineEvent: EventLiveData<Unit>
        get() = addRoutineEventSubject
    private val addRoutineEventSubject = EventSubject<Unit>()

    val finishEvent: EventLiveData<Unit>
        get() = finishEventSubject
    private val finishEventSubject = EventSubject<Unit>()

    val removedRoutineEvent: EventLiveData<RoutineItem>
        get() = removedRoutineEventSubject
    private val removedRoutineEventSubject = EventSubject<RoutineItem>()

    val routineItemEvent: EventLiveData<RoutineItem>
        get() = routineItemEventSubject
    private val routineItemEventSubject = EventSubject<RoutineItem>()

    val moreEvent: EventLiveData<Unit>
        get() = moreEventSubject
    private val moreEventSubject = EventSubject<Unit>()

    val svcCodeEvent: EventLiveData<String>
        get() = svcCodeEventSubject
    private val svcCodeEventSubject = EventSubject<String>()

    val switchEvent: EventLiveData<Boolean>
        get() = switchEventSubject
    private val switchEventSubject = EventSubject<Boolean>()

    val triggerEvent: EventLiveData<String>
        get() = triggerEventSubject
    private val triggerEventSubject = EventSubject<String>()

    fun getScheduleCount() = scheduleRoutineCount
    fun getVoiceCount() = voiceRoutineCount

    /**
     * Returns true only when the device status is neither NO_DEVICE nor NOT_SUPPORT and no term
     * lacks a yes agreement. The device check comes first, so with no device and unagreed terms
     * only the device message is emitted.
     */
    private fun canRunRoutine(): Boolean {
        val feedbackMessageRes = when (serviceItem.value?.deviceStatus) {
            ServiceItem.DeviceStatus.NO_DEVICE -> R.string.common_need_device_connected
            ServiceItem.DeviceStatus.NOT_SUPPORT -> R.string.common_device_not_supported_single_line
            else -> null

        }

        // This is null when there is no service item or no terms, and false for an empty term
        // list. Only a true result blocks, so a missing service item passes the gate.
        val isTermNeedAgreement = serviceItem.value?.terms?.any {
            it.agreementYesno.isYes().not()
        }

        // 가능하지 않다면 안내 메시지를 먼저 보여줍니다.
        if (feedbackMessageRes != null) {
            intEventSubject.setEvent(feedbackMessageRes)
            return false
        }

        // 디바이스가 문제 없는데, 약관동의가 필요하다면 서비스 코드를 전달합니다.
        if (isTermNeedAgreement == true) {
            svcCodeEventSubject.setEvent("SVC_ROUTINE")
            return false
        }

        // 루틴 실행 및 생성이 가능한 상태
        return true
    }

    /**
     * doOnError logs each upstream error, then retry resubscribes with no limit. Upstream errors
     * therefore lead to a new subscription rather than to the onError handler.
     */
    private fun observeServiceItem() {
        ServiceManager.observable
            .doOnError(NuguLogger::logException)
            .retry()
            .filter {
                // Only pairs keyed by the routine service code pass. The second element of the
                // pair becomes the current service item.
                it.first == "SVC_ROUTINE"
            }
            .doOnNext {
                serviceItemData.value = it.second
            }
            .subscribeBy(onError = errorEventSubject::setEvent)
            .addTo(destroyDisposables)
    }

    private fun loadServiceCommon() {
        // loadDeviceInfo calls this after observeServiceItem, so the subscription is already in
        // place.
        ServiceManager.reloadService("SVC_ROUTINE", destroyDisposables)
    }


    fun requestFinish() {
        finishEventSubject.setEvent(Unit)
    }

    /**
     * Leaves edit mode and clears the selected routine.
     */
    fun resetState() {
        routineEnabledData.value = false
        selectedRoutineIdData.value = null
    }

    fun requestAddRoutine() {
        if (canRunRoutine()) {
            addRoutineEventSubject.setEvent(Unit)
        }
    }

    /**
     * Builds one map with id and routine name for each routine in the current home, for example
     * two routines give two maps with VOICE or SCHEDULE as the routine value. With no home loaded
     * the list is empty. On success it flips edit mode through toggleRoutineEnabled, which
     * canRunRoutine can still block, then reloads the home.
     */
    fun deleteAllRoutines() {
        repository.deleteRoutineUser(routineHomeData.value?.routines?.map {
            HashMap<String, String>().apply {
                put("id", it.id)
                put("routine", it.routine.name)
            }
        } ?: emptyList())
            .bindProgressDialog(this)
            .doOnComplete {
                toggleRoutineEnabled()
                loadRoutineHome()
            }
            .doOnError {
                errorEventSubject.setEvent(it)
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun openRoutine(routineItem: RoutineItem) {
        if (canRunRoutine()) {
            routineItemEventSubject.setEvent(routineItem)
        }
    }

    /**
     * The delete runs only if canRunRoutine passes. It sends a one-element list with the same map
     * shape that deleteAllRoutines uses.
     */
    fun deleteRoutine(item: RoutineItem) {
        if (canRunRoutine()) {
            val pair = listOf(
                HashMap<String, String>().apply {
                    put("id", item.id)
                    put("routine", item.routine.name)
                }
            )
            repository.deleteRoutineUser(pair).bindProgressDialog(this)
                .doOnComplete {
                    removedRoutineEventSubject.setEvent(item)
                    // For example, a home with three voice routines reports two after a successful
                    // voice delete. Other routine kinds leave both counts as they are.
                    when (item.routine) {
                        RoutineItem.Routine.VOICE -> {
                            voiceRoutineCount--
                            getVoiceCount()
                        }
                        RoutineItem.Routine.SCHEDULE -> {
                            scheduleRoutineCount--
                            getScheduleCount()
                        }
                        else -> Unit
                    }
                }
                .doOnError {
                    errorEventSubject.setEvent(it)
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
    }

    /**
     * Uses the same device check as canRunRoutine but ignores terms and emits no event. A missing
     * service item counts as usable.
     */
    fun isDeviceUsable(): Boolean {
        return when (serviceItem.value?.deviceStatus) {
            ServiceItem.DeviceStatus.NO_DEVICE -> false
            ServiceItem.DeviceStatus.NOT_SUPPORT -> false
            else -> true
        }
    }

    /**
     * canRunRoutine does not gate this call. The message and the trigger event are emitted only
     * when the result is true; false emits nothing.
     */
    fun runInstantPlay(item: RoutineItem) {

        repository.instantPlay(item.id, item.type)
            .bindProgressDialog(this)
            .doOnSuccess { hasDirective ->
                if (hasDirective) {
                    intEventSubject.setEvent(R.string.routine_execute_message)
                    triggerEventSubject.setEvent(item.trigger)
                }
            }
            .doOnError(errorEventSubject::setEvent)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun loadRoutineHome() {
        repository.getRoutineHome()
            .bindProgressDialog(this)
            .doOnSuccess {
                routineHomeData.value = it
                // Both counts come from the list just stored, and a null list gives 0.
                voiceRoutineCount = routineHomeData.value?.routines?.count { v -> v.routine == RoutineItem.Routine.VOICE } ?: 0
                scheduleRoutineCount = routineHomeData.value?.routines?.count { v -> v.routine == RoutineItem.Routine.SCHEDULE } ?: 0
            }
            .doOnError { errorEventLazy.setEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun selectRoutine(item: RoutineItem) {
        selectedRoutineIdData.value = item.id
    }

    fun postServiceCode(svcCode: String) {
        svcCodeEventSubject.setEvent(svcCode)
    }

    fun requestMore() {
        moreEventSubject.setEvent(Unit)
    }

    /**
     * Flips edit mode, treating a null value as off, so the first toggle turns it on. It also
     * clears any selection.
     */
    fun toggleRoutineEnabled() {
        if (canRunRoutine()) {
            routineEnabledData.value = routineEnabledData.value != true
            selectedRoutineIdData.value = null
        }
    }

    /**
     * The request sends the opposite of item.enable. The last line of this method runs right after
     * subscribing, and also when the gate fails, so the switch keeps showing the old state.
     * Completion then sets the switch to the new state, and an error sets it back to the old one.
     */
    fun onRoutineSwitched(view: View, item: RoutineItem) {
        if (canRunRoutine()) {
            val pair = HashMap<String, Any>().apply {
                put("id", item.id)
                put("enable", !item.enable)
            }
            repository.updatePropertyRoutineUser(pair)
                .bindProgressDialog(this)
                .doOnComplete {
                    (view as SwitchCompat).isChecked = !item.enable
                    switchEventSubject.setEvent(!item.enable)
                    // Reloading refreshes the items so that the next toggle reads the updated
                    // enable value.
                    loadRoutineHome()
                }.doOnError {
                    (view as SwitchCompat).isChecked = item.enable
                    switchEventSubject.setEvent(item.enable)
                    errorEventSubject.setEvent(it)
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
        (view as SwitchCompat).isChecked = item.enable

    }

    fun loadDeviceInfo() {
        deviceManager.selectedDevice
            .doOnNext {
                // A null device value leaves the nickname null.
                nicknameData.value = it.value?.deviceNickName
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)

        // The service item stream is subscribed before the reload is requested.
        observeServiceItem()
        loadServiceCommon()
    }
}
