/*
 * Keeps the lifestyle guide state as LiveData and syncs the alarm flag and the start and end hours
 * with LifestyleGuideRepository. loadSettings fills the hours and the flag from the server. After
 * that, toggling the alarm or changing an hour sends the whole schedule back through
 * updateSchedule as the enable flag plus two HH00 strings. The hours must be loaded before any
 * change is saved, because each save path needs both of them. The two option flags are kept only
 * locally and are not part of the saved request.
 */
package com.skt.aladdin.ui.services.opal.lifestyleguide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.opal.lifestyleguide.data.LifestyleGuideRepository
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class LifestyleGuideViewModel(private val api: LifestyleGuideRepository) : BaseViewModel() {
    private val serviceItem = MutableLiveData<ServiceItem>()
    private val alarmEnabled = MutableLiveData<Boolean>(false)
    val alarmEnabledLive: LiveData<Boolean>
        get() = alarmEnabled

    private val firstOption = MutableLiveData<Boolean>(false)
    val firstOptionLive: LiveData<Boolean> = firstOption

    private val secondOption = MutableLiveData<Boolean>(false)
    val secondOptionLive: LiveData<Boolean> = secondOption

    private val _startTime = MutableLiveData<Int>()
    val startHourLive: LiveData<Int>
        get() = _startTime

    private val _endTime = MutableLiveData<Int>()
    val endHourLive: LiveData<Int>
        get() = _endTime

    fun loadSettings() {
        requestServiceItem()

        api.getLifestyleGuide()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindProgressDialog(this)
                .doOnSuccess {
                    alarmEnabled.value = it.enabled
                    // Only the first two characters are read as the hour, so 0700 gives 7.
                    _startTime.value = it.startTime.take(2).toInt()
                    _endTime.value = it.endTime.take(2).toInt()
                }
                .doOnError {
                    errorEventSubject.setEvent(it)
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
    }

    fun toggleAlarm() {
        // The event is chosen from the value before the flip below.
        if (alarmEnabled.value == true) {
            AnalyticsTracker.logEvent("opal_service", ClickEventLabels.TOGGLE_ON)
        } else {
            AnalyticsTracker.logEvent("opal_service", ClickEventLabels.TOGGLE_OFF)
        }

        alarmEnabled.toggleValue()

        //Remove all checked points
        if (alarmEnabled.value == false) {
            firstOption.value = false
            secondOption.value = false
        }

        val start = _startTime.value
        val end = _endTime.value
        // Nothing is saved until both hours are known, so a toggle made before loadSettings
        // finishes changes only local state.
        if (start != null && end != null) {
            updateSchedule(alarmEnabled.value == true, start, end)
        }
    }

    fun toggleFirstOption() {
        AnalyticsTracker.logEvent("opal_service", ClickEventLabels.LOCATION_GUARD)
        // The event is logged even when the alarm is off, but the option only flips while the
        // alarm is on.
        if (alarmEnabled.value == true) {
            firstOption.toggleValue()
        }
    }

    fun toggleSecondOption() {
        AnalyticsTracker.logEvent("opal_service", ClickEventLabels.LETHAL_COMPOUND_GUARD)
        if (alarmEnabled.value == true) {
            secondOption.toggleValue()
        }

    }

    fun setEndHour(end: Int) {
        val enable = alarmEnabled.value == true
        // Returns before storing the new hour if the start hour has not loaded yet, so early
        // picker events are discarded.
        val start = _startTime.value ?: return
        _endTime.value = end
        updateSchedule(enable, start, end)
    }

    fun setStartHour(start: Int) {
        val enable = alarmEnabled.value == true
        // Mirrors setEndHour: the end hour must already be loaded.
        val end = _endTime.value ?: return
        _startTime.value = start
        updateSchedule(enable, start, end)
    }

    private fun updateSchedule(enable: Boolean, start: Int, end: Int) {
        // Both hours are zero-padded into HH00, so a start of 9 and an end of 21 send 0900 and
        // 2100.
        api.saveLifestyleGuide(
                enable,
                String.format("%02d00", start),
                String.format("%02d00", end))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindProgressDialog(this)
                .doOnError {
                    errorEventSubject.setEvent(it)
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
    }

    private fun MutableLiveData<Boolean>.toggleValue() {
        // A null value counts as false, so toggling an unset flag makes it true.
        val value = this.value ?: false
        this.value = !value
    }

    private fun requestServiceItem() {
        // Stores the fetched service item and publishes it under the same service key.
        ServiceManager.fetchService("SVC_OPAL_LIFESTYLE").subscribeBy(onError = NuguLogger::logException) { svcItem ->
            serviceItem.value = svcItem
            ServiceManager.publish(svcItem, "SVC_OPAL_LIFESTYLE")
        }.addTo(destroyDisposables)
    }

    fun getServiceItem(): LiveData<ServiceItem> = serviceItem
}
