/*
 * Loads the mood light alarm for one light type on the selected device and saves edits to it
 * through two injected use cases. loadAlarm must run first, because it records the device that
 * saveAlarm needs. Results flow out through alarm and unitResult, and errors through
 * errorEventSubject.
 */
package com.skt.aladdin.ui.device.model

import io.reactivex.rxkotlin.subscribeBy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.usecase.GetAlarmsUseCase
import com.skt.aladdin.ui.moodlight.usecase.UpdateAlarmUseCase
import com.skt.aladdin.ui.services.moodlight.data.MoodLightAlarm
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.Single

class MoodLightViewModel(private val getAlarmUseCase: GetAlarmsUseCase, private val updateAlarmUseCase: UpdateAlarmUseCase,) :
    BaseViewModel() {
    private val alarmLiveData by lazy { MutableLiveData<MoodLightAlarm>() }
    val alarm: LiveData<MoodLightAlarm> get() = alarmLiveData

    private val unitLiveData by lazy { MutableLiveData<Unit>() }
    val unitResult: LiveData<Unit> get() = unitLiveData

    val loading = MutableLiveData<Boolean>()

    /** Set by the booking screen once a control is edited; its save button follows it. */
    val changed = MutableLiveData(false)
    private var selectedDevice: UserDevice? = null

    fun loadAlarm(lightTypeValue: String) {
        // Only the first emission is taken, so later device changes don't reload the alarm; with
        // no device, an empty list is used and the alarm becomes null.
        DeviceManager.selectedDevice
            .take(1)
            .doOnNext { selectedDevice = it.value }
            .flatMapSingle { selectedDevice?.let { dv -> getAlarmUseCase.getAlarms(dv) } ?: Single.just(listOf()) }
            .doOnNext { list ->
                list.find { it.assetType == lightTypeValue }.apply {
                    alarmLiveData.value = this
                }
            }
            .subscribeBy({ errorEventSubject.setEvent(it) })
            .addTo(destroyDisposables)
    }

    fun updateAlarm(copy: MoodLightAlarm) {
        // Only the in-memory alarm is replaced; nothing is sent until saveAlarm runs.
        alarmLiveData.value = copy
    }

    /**
     * 알람 수정
     */
    fun saveAlarm(token: String?, alarmValue: MoodLightAlarm.AlarmValue, lightTypeValue: String, resource: HashMap<String, Any>?) {
        // If no device was recorded, nothing is sent and unitResult never fires; on success, Unit
        // is emitted once.
        selectedDevice?.let { device ->
            updateAlarmUseCase.update(device, token, alarmValue, lightTypeValue, resource)
                .bindProgressDialog(this)
                .doOnSuccess { unitLiveData.value = Unit }
                .subscribeBy({ errorEventSubject.setEvent(it) })
                .addTo(destroyDisposables)
        }
    }

}
