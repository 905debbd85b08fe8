/*
 * Backs a schedule list screen for one service. loadSchedules fetches the service record, maps
 * each repository emission into list items and follows the selected device's nickname; each result
 * lands in LiveData that the UI observes. User actions either post one-shot events (add allowed,
 * open detail, show device name, error message) or change edit mode and the selected id. Every
 * subscription is added to destroyDisposables, so all of them end with the view model. The
 * selected id starts at -1 and returns to -1 on each edit-mode toggle.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorSchedule
import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorScheduleRepository
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class SeniorScheduleViewModel(
    private val repository: SeniorScheduleRepository,
    private val mapper: ScheduleItemMapper,
    private val deviceManager: DeviceManager
) :
    BaseViewModel() {
    /**
     * The nickname of the selected device, or null when that device has no value.
     */
    private val mutableDeviceName: MutableLiveData<String> = MutableLiveData()
    val deviceName: LiveData<String> = mutableDeviceName
    private val mutableSelectedService = MutableLiveData<ServiceItem>()
    val selectedService: LiveData<ServiceItem> = mutableSelectedService

    private val editMode: MutableLiveData<Boolean> = MutableLiveData()
    val isEditMode: LiveData<Boolean> = editMode

    /**
     * Replaced as a whole on each repository emission; onAddClicked reads its size to enforce the
     * schedule limit.
     */
    private val mutableScheduleItems: MutableLiveData<List<SeniorScheduleItem>> = MutableLiveData()
    val scheduleItemList: LiveData<List<SeniorScheduleItem>> = mutableScheduleItems

    private val mutableAddAllowedEvent: EventSubject<Unit> = EventSubject()
    val addAllowedEvent: EventLiveData<Unit> = mutableAddAllowedEvent

    private val mutableScheduleDetailEvent: EventSubject<SeniorSchedule> = EventSubject()
    val scheduleDetailEvent: EventLiveData<SeniorSchedule> = mutableScheduleDetailEvent

    private val mutableDeviceNameEvent: EventSubject<String> = EventSubject()
    val deviceNameEvent: EventLiveData<String> = mutableDeviceNameEvent

    private val mutableSelectedItemId: MutableLiveData<Long> = MutableLiveData()
    val selectedItemId: LiveData<Long> = mutableSelectedItemId

    /**
     * This runs before any observer attaches, so the first value seen by observers of
     * selectedItemId is -1.
     */
    init {
        // -1 stands for no selected item
        selectItemId(-1L)
    }

    fun exitEditMode() {
        editMode.setValue(false)
    }

    /**
     * observeOn(mainThread) is needed because exitEditMode calls setValue, which LiveData only
     * accepts on the main thread.
     */
    fun deleteAllSchedules() {
        repository.deleteAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete({ exitEditMode() })
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun deleteSchedule(item: SeniorScheduleItem) {
        AnalyticsTracker.logEvent(
            "opal_service",
            ClickEventLabels.deleteScheduleLabels()
        )
        // Nothing here writes LiveData after the delete, so no main-thread hop is needed.
        repository.deleteSchedule(item.id)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun openScheduleDetail(scheduleId: Long) {
        // The lookup runs synchronously on the caller's thread.
        val item = repository.getSchedule(scheduleId)
        if (item != null) {
            mutableScheduleDetailEvent.postEvent(item)
        } else {
            // An id that the repository does not know opens the add flow instead of a detail
            // screen.
            mutableAddAllowedEvent.postEvent(Unit)
        }
    }

    fun onAddClicked() {
        AnalyticsTracker.logEvent(
            "opal_service",
            ClickEventLabels.addScheduleLabels()
        )
        // at most 20 schedules can be added
        if ((mutableScheduleItems.value?.size ?: 0) < 20) {
            // A null list counts as 0. With 19 items, 19 < 20 allows the add; with 20, the string
            // resource is posted instead.
            mutableAddAllowedEvent.postEvent(Unit)
        } else {
            intEventSubject.postEvent(R.string.opal_senior_schedule_maximum_schedule_count_reached)
        }
    }

    fun requestDeviceName() {
        AnalyticsTracker.logEvent(
            "opal_service",
            ClickEventLabels.requestDeviceNameLabels()
        )
        // If no device name has loaded yet, an empty string is sent rather than null.
        mutableDeviceNameEvent.postEvent(mutableDeviceName.value ?: "")
    }

    fun toggleEditMode() {
        // A null value counts as off, so the first toggle turns edit mode on.
        val isEditMode = editMode.value == true
        if (!isEditMode) {
            AnalyticsTracker.logEvent(
                "opal_service",
                ClickEventLabels.toggleOffLabels()
            )
        } else {
            AnalyticsTracker.logEvent(
                "opal_service",
                ClickEventLabels.toggleOnLabels()
            )
        }
        // The selection is cleared before the mode flips, so no item stays selected across the
        // change.
        selectItemId(-1L)
        editMode.setValue(isEditMode.not())
    }

    private fun loadService() {
        ServiceManager.fetchService("SVC_OPAL_SCHEDULE").subscribeBy(onError = NuguLogger::logException) {
            mutableSelectedService.setValue(it)
            // The fetched item is stored for the UI and then published under the same service
            // code.
            ServiceManager.publish(it, "SVC_OPAL_SCHEDULE")
        }.addTo(destroyDisposables)
    }

    fun loadSchedules() {
        loadService()

        // The list is mapped and set on the main thread because setValue requires it.
        repository.fetchSchedules()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mutableScheduleItems.setValue(it.map { schedule -> mapper.toListItem(schedule) })
            }
            .doOnError {
                // The error is handed to the UI through errorEventSubject and is also logged by
                // the onError handler below.
                errorEventSubject.postEvent(it)
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)

        deviceManager.selectedDevice.doOnNext {
            val item = it.value
            mutableDeviceName.setValue(item?.deviceNickName)
        }.subscribeBy(onError = NuguLogger::logException).addTo(destroyDisposables)
    }

    fun selectItemId(itemId: Long) {
        mutableSelectedItemId.setValue(itemId)
    }

    /**
     * A flat list row built by ScheduleItemMapper from a SeniorSchedule; id is what deleteSchedule
     * passes to the repository.
     */
    data class SeniorScheduleItem(
        val id: Long,
        val title: String,
        val time: String,
        val isDeleted: Boolean
    )
}
