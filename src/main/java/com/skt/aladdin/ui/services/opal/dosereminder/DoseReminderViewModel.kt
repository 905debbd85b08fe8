/*
 * Holds the dose-reminder screen state as LiveData and one-shot events, fed through Rx streams
 * from a repository, a device manager and ServiceManager. loadDoseReminders starts the service,
 * reminder and device subscriptions. The reminder stream keeps the raw doses in a private list and
 * publishes mapped DoseItem rows. The request methods read edit mode and that doses list before
 * they emit events or log analytics. Every subscription is added to destroyDisposables and lives
 * until that container is disposed.
 */
package com.skt.aladdin.ui.services.opal.dosereminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.opal.dosereminder.data.Dose
import com.skt.aladdin.ui.services.opal.dosereminder.data.DoseReminderRepository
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

class DoseReminderViewModel internal constructor(
        private val repository: DoseReminderRepository,
        private val mapper: DoseReminderItemMapper,
        private val deviceManager: DeviceManager
) : BaseViewModel() {

    private val _deviceName = MutableLiveData<String?>()
    val deviceName: LiveData<String?> = _deviceName

    private val _serviceItem = MutableLiveData<ServiceItem?>()
    val serviceItemLive: LiveData<ServiceItem?> = _serviceItem

    private val _editMode = MutableLiveData<Boolean>()
    val editMode: LiveData<Boolean> = _editMode


    /**
     * Raw doses from the latest repository emission. The list starts empty, so requestAddDose and
     * requestEditDose see zero entries until the first load arrives.
     */
    private var doses: List<Dose> = listOf()
    private val _doseItems = MutableLiveData<List<DoseItem>>()
    val doseItemsLive: LiveData<List<DoseItem>> = _doseItems
    private val _deleteAllEvent = EventSubject<Unit>()
    val deleteAllEvent = _deleteAllEvent as EventLiveData<Unit>
    private val _deleteDoseEvent = EventSubject<Dose>()
    val deleteDoseEvent = _deleteDoseEvent as EventLiveData<Dose>
    private val _editDeviceNameEvent = EventSubject<String>()
    val editDeviceNameEvent = _editDeviceNameEvent as EventLiveData<String>
    /**
     * Starts at -1, and toggleEditMode resets it to -1 on every toggle.
     */
    private val _selectedItemId = MutableLiveData<Int>().apply { value = -1 }
    val selectedItemId: LiveData<Int> = _selectedItemId
    /**
     * Stores each fetched item and republishes it through ServiceManager. loadDoseReminders calls
     * this on every load, so each call adds one more subscription.
     */
    private fun subscribeServiceItem() {
        ServiceManager.fetchService("SVC_OPAL_DOSE_REMIND")
                .subscribeBy {
                    _serviceItem.value = it
                    ServiceManager.publish(it, "SVC_OPAL_DOSE_REMIND")
                }
                .addTo(destroyDisposables)
    }

    fun disableEditMode() {
        _editMode.value = false
    }

    /**
     * The delete runs on the io scheduler. Completion is observed on the main thread so that
     * disableEditMode sets LiveData there. On error the failure is only logged and edit mode stays
     * on.
     */
    fun deleteAll() {
        repository.deleteAllReminders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    disableEditMode()
                }
                .subscribeBy(
                        onError = { NuguLogger.logException(it) }
                )
                .addTo(destroyDisposables)
    }

    /**
     * The delete runs on the io scheduler with no observeOn, because nothing here reacts to
     * completion. Errors are only logged.
     */
    fun deleteDose(item: DoseItem) {
        AnalyticsTracker.logEvent("opal_service", ClickEventLabels.doseReminderDelete)
        repository.deleteReminder(item.id)
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { NuguLogger.logException(it) }
                )
                .addTo(destroyDisposables)
    }

    fun requestEditDose(reminder: DoseItem) {
        // Items cannot be opened while the list is in edit mode
        if (editMode.value == true) return

        // Matches the row's id against Dose.reminderId. If no dose matches, no event is sent.
        val dose = doses.firstOrNull { reminder.id == it.reminderId }

        if (dose != null) {
            _deleteDoseEvent.setEvent(dose)
        }
    }

    fun loadDoseReminders() {
        subscribeServiceItem()
        // Each emission replaces doses and the mapped rows in the same callback, so an id taken
        // from a row can be found in doses. doOnError forwards the error to errorEventSubject
        // before subscribeBy logs it.
        repository.refreshDoseReminders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    doses = it
                    _doseItems.value = it.map { dose -> mapper.toReminderItem(dose) }
                }
                .doOnError { errorEventSubject.setEvent(it) }
                .subscribeBy(
                        onError = { NuguLogger.logException(it) }
                )
                .addTo(destroyDisposables)

        // No observeOn is applied, so the name is set on whatever thread selectedDevice emits on.
        // The name is null when the wrapped device is absent or has no nickname.
        deviceManager.selectedDevice.doOnNext {
            _deviceName.value = it.value?.deviceNickName
        }.subscribeBy(
                onError = { NuguLogger.logException(it) }
        )
                        .addTo(destroyDisposables)

    }

    fun requestAddDose() {
        AnalyticsTracker.logEvent("opal_service", ClickEventLabels.doseReminderAdd)
        // At most 10 reminders can be registered
        if (doses.size < 10) {
            _deleteAllEvent.setEvent(Unit)
        } else {
            // With 10 doses loaded, 10 < 10 is false, so the limit-message string resource id is
            // emitted instead.
            intEventSubject.setEvent(R.string.opal_dose_reminder_maximum_reminder_count_reached)
        }
    }


    fun setSelectedItemId(itemId: Int) {
        _selectedItemId.value = itemId
    }


    fun requestEditDeviceName() {
        AnalyticsTracker.logEvent("opal_service", ClickEventLabels.doseReminderUname)
        // Sends an empty string when no device name has been loaded yet.
        _editDeviceNameEvent.setEvent((_deviceName.value)?: "")
    }

    fun toggleEditMode() {
        // A null editMode counts as false, so the first toggle enters edit mode. The selection is
        // cleared in both directions.
        val isEditing = editMode.value == true
        if (!isEditing) {
            AnalyticsTracker.logEvent("opal_service", ClickEventLabels.doseReminderDeleteShow)
        } else {
            AnalyticsTracker.logEvent("opal_service", ClickEventLabels.doseReminderBack)
        }

        setSelectedItemId(-1)
        _editMode.value = !isEditing
    }


    /**
     * Equality covers all four fields, so two rows built from the same dose data compare equal.
     */
    class DoseItem(val id: Int, val title: String, val period: String, val time: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DoseItem) return false

            if (id != other.id) return false
            if (title != other.title) return false
            if (period != other.period) return false
            if (time != other.time) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same four fields as equals with a factor of 31, so equal items always
            // produce equal hashes.
            var result = id
            result = 31 * result + title.hashCode()
            result = 31 * result + period.hashCode()
            result = 31 * result + time.hashCode()
            return result
        }

        override fun toString(): String {
            return "DoseItem(id=$id, title=$title, period=$period, time=$time)"
        }


    }

}
