/*
 * Holds the edit state for one senior schedule form and saves or deletes it through
 * SeniorScheduleRepository. bindSchedule seeds the content, day, time and repeat, either from an
 * existing schedule or from now. Picker callbacks feed setDayKey and setTimeKey, which keep
 * selectedDay and selectedTime in step with their LiveData keys and display texts. While
 * auto-adjust is on, they move a moment earlier than now, rounded up to ten minutes, to that
 * rounded moment. Most edits end in updateSaveEnabled. Save and delete run on the io scheduler,
 * show a progress dialog and post a saved event.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.opal.TextValidator
import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorSchedule
import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorScheduleRepository
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

class SeniorScheduleDetailViewModel(
    private val repository: SeniorScheduleRepository
) : BaseViewModel() {

    private val dayKeyFormat = SimpleDateFormat("yyyyMMdd", Locale.KOREA)
    private val dayDisplayFormat =
        SimpleDateFormat("yyyy. MM. dd. EEE", Locale.KOREA)
    private val timeKeyFormat = SimpleDateFormat("HHmm", Locale.KOREA)
    private val timeDisplayFormat = SimpleDateFormat("a hh:mm", Locale.KOREA)
    private val dayTimeFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.KOREA)

    private val forbiddenWordChecker = TextValidator()

    val content: MutableLiveData<String> = MutableLiveData()
    private val _inputAllowedLive = MutableLiveData<Boolean>(true)
    val inputAllowedLive: LiveData<Boolean> = _inputAllowedLive

    /**
     * Captured once at construction. Picker offsets and the new-schedule defaults are counted from
     * it.
     */
    private val today = Date()
    private val _dayDisplay = MutableLiveData<String>().apply {
        value = dayKeyFormat.format(today)
    }
    val dayDisplay: LiveData<String> = _dayDisplay

    private val _dateKey = MutableLiveData<String>()
    val dateKey: LiveData<String> = _dateKey

    private val _dateText = MutableLiveData<String>()
    val dateText: LiveData<String> = _dateText

    private val _timeKey = MutableLiveData<String>()
    val timeKey: LiveData<String> = _timeKey

    private val _timeText = MutableLiveData<String>()
    val timeText: LiveData<String> = _timeText

    private val _repeatType = MutableLiveData<SeniorSchedule.RepeatType>()
    val repeatType: LiveData<SeniorSchedule.RepeatType> = _repeatType

    private val _hasSchedule = MutableLiveData<Boolean>()
    val hasSchedule: LiveData<Boolean> = _hasSchedule

    private val _autoAdjust = MutableLiveData<Boolean>(true)
    val autoAdjustLive: LiveData<Boolean> = _autoAdjust

    private val _saveEnabled = MutableLiveData<Boolean>(false)
    val saveEnabled: LiveData<Boolean> = _saveEnabled

    private val _savedEvent = EventSubject<Unit>()
    val savedEventObservable: EventLiveData<Unit> = _savedEvent

    /**
     * Stays 0 for a new schedule. saveSchedule uses it to choose between the save toast and the
     * update toast.
     */
    private var scheduleId: Long = 0
    /**
     * Set only by bindSchedule. While it is null, save is enabled by the content checks alone.
     */
    private var currentSchedule: SeniorSchedule? = null

    /**
     * These are the yyyyMMdd and HHmm sources that buildSchedule reads. The dateKey and timeKey
     * LiveData mirror them.
     */
    private var selectedDay: String? = null
    private var selectedTime: String? = null

    /**
     * Holds the day offset from today. It stays -1 until the first picker change.
     */
    private var selectedDayIndex = -1

    /**
     * Null content returns without changing anything. Empty content counts as allowed, but
     * updateSaveEnabled still turns save off. The local character check runs first, and only text
     * that passes it reaches the repository's banned-word check.
     */
    fun validateContent() {
        val contentValue = content.value ?: return

        if (contentValue.isEmpty()) {
            _inputAllowedLive.value = true
            updateSaveEnabled()
            return
        }

        if (forbiddenWordChecker.containsInvalidChars(contentValue)) {
            _inputAllowedLive.value = false
            updateSaveEnabled()
            return
        }

        // The answer is applied on the main thread and becomes inputAllowedLive before the save
        // state is recomputed. Errors are only logged, so the previous flag stays.
        repository.checkBanned(contentValue)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { isValid ->
                _inputAllowedLive.value = isValid
                updateSaveEnabled()
            }
            .subscribeBy(onError = NuguLogger::logException)
    }

    /**
     * Missing values become empty strings and NOT_REPEAT, so the built schedule has no null
     * fields.
     */
    private fun buildSchedule(): SeniorSchedule =
        SeniorSchedule(
            scheduleId = scheduleId,
            scheduleContent = content.value ?: "",
            scheduleDay = selectedDay ?: "",
            scheduleTime = selectedTime ?: "",
            repeatType = _repeatType.value
                ?: SeniorSchedule.RepeatType.NOT_REPEAT
        )

    // Current time rounded up to the next 10 minutes, as yyyyMMddHHmm
    private fun currentRoundedTimeKey(): String {
        // Example: at 14:31:05 the quotient is fractional, so ceil lifts it to the 14:40 boundary.
        // An exact 14:40:00.000 stays at 14:40.
        val tenMinutes = 10 * 60 * 1000L
        val now = ceil(
            System.currentTimeMillis() / tenMinutes.toDouble()
        ).toLong() * tenMinutes
        return dayTimeFormat.format(Date(now))
    }

    /**
     * The receiver is the bound schedule, and it is compared with the form's current state from
     * buildSchedule. scheduleId is not compared.
     */
    private fun SeniorSchedule.hasChanged(): Boolean {
        val before = this@SeniorScheduleDetailViewModel.buildSchedule()

        val hasChanged =
            before.scheduleContent != scheduleContent ||
                    before.scheduleDay != scheduleDay ||
                    before.scheduleTime != scheduleTime ||
                    before.repeatType != repeatType

        return hasChanged
    }

    private fun logRepeatType(repeatType: SeniorSchedule.RepeatType) {
        val label = when (repeatType) {
            SeniorSchedule.RepeatType.NOT_REPEAT -> "반복없음"
            SeniorSchedule.RepeatType.DAILY -> "매일반복"
            SeniorSchedule.RepeatType.WEEKLY -> "매주반복"
        }
        AnalyticsTracker.logEvent(
            "opal_service",
            ClickEventLabels.nuguEncyclopediaEditButton,
            arrayOf(label)
        )
    }

    /**
     * With auto-adjust on and a time already chosen, a day plus time earlier than the rounded now
     * moves the day to now's date. It then calls setTimeKey with now's time. Example: "20240501" +
     * "0900" against "202405011010" becomes day "20240501", time "1010".
     */
    private fun setDayKey(value: String?) {
        selectedDay = value
        if (autoAdjustLive.value == true && value != null) {
            val now = currentRoundedTimeKey()
            selectedTime?.let { time ->
                if ((value + time).toLong() < now.toLong()) {
                    selectedDay = now.substring(0, 8)
                    setTimeKey(now.substring(8, 12))
                }
            }
        }

        // The key and its display text are updated only for a non-null day, so passing null keeps
        // the old text.
        selectedDay?.let {
            _dateKey.value = it
            _dateText.value = dayKeyFormat.parse(it)?.let(dayDisplayFormat::format)
        }
    }

    private fun setTimeKey(value: String?) {
        selectedTime = value
        // This mirrors setDayKey. The check applies only once a day has been chosen.
        if (autoAdjustLive.value == true && value != null) {
            val now = currentRoundedTimeKey()
            selectedDay?.let { day ->
                if ((day + value).toLong() < now.toLong()) {
                    // selectedTime is set before the recursive setDayKey call. That call then sees
                    // the same moment and normally stops the back-and-forth.
                    selectedTime = now.substring(8, 12)
                    setDayKey(now.substring(0, 8))
                }
            }
        }

        selectedTime?.let {
            _timeKey.value = it
            _timeText.value = timeKeyFormat.parse(it)?.let(timeDisplayFormat::format)
        }
    }

    /**
     * Content must be non-empty and allowed. A bound schedule must also differ from the form.
     */
    private fun updateSaveEnabled() {
        val hasContent = (content.value ?: "").isNotEmpty()
        val isInputAllowed = _inputAllowedLive.value == true

        val isValid = hasContent && isInputAllowed

        val current = currentSchedule
        _saveEnabled.value = if (current != null) {
            isValid && current.hasChanged()
        } else {
            isValid
        }
    }

    /**
     * The picker value is a day offset from today. Below API 23, the first call seeds the index
     * from oldVal, and a jump from under 30 to over 335 (or the reverse) keeps the previous index.
     * Example: index 5 with newVal 360 stays 5.
     */
    fun onDateSelected(oldVal: Int, newVal: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (selectedDayIndex == -1) {
                selectedDayIndex = oldVal
            }
            // Ignore jumps between the first and the last 30 picker entries
            if (!(selectedDayIndex < 30 && newVal > 365 - 30) &&
                !(selectedDayIndex > 365 - 30 && newVal < 30)
            ) {
                selectedDayIndex = newVal
            }
        } else {
            selectedDayIndex = newVal
        }

        // Calendar.add rolls over months and years, so Dec 30 plus 3 days gives Jan 2.
        val newDate = Calendar.getInstance().apply {
            time = today
            add(Calendar.DATE, selectedDayIndex)
        }.time
        val dateKey = dayKeyFormat.format(newDate)
        setDayKey(dateKey)
        updateSaveEnabled()
    }

    /**
     * Deletes by scheduleId. Success posts the saved event, and failures go to errorEventSubject.
     */
    fun deleteSchedule() {
        AnalyticsTracker.logEvent(
            "opal_service",
            ClickEventLabels.hanyoungDictRunButton
        )
        repository.deleteSchedule(scheduleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindProgressDialog(this)
            .doOnComplete { _savedEvent.postEvent(Unit) }
            .doOnError { errorEventSubject.postEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun saveSchedule() {
        AnalyticsTracker.logEvent(
            "opal_service",
            ClickEventLabels.nuguEncyclopediaEditPermanentDeleteButton
        )
        val schedule = this@SeniorScheduleDetailViewModel.buildSchedule()
        repository.saveSchedule(schedule)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindProgressDialog(this)
            .doOnComplete {
                _savedEvent.postEvent(Unit)

                // A scheduleId still 0 means a new schedule was stored, so the save toast is shown
                // instead of the update toast.
                if (scheduleId == 0L) {
                    intEventSubject.postEvent(R.string.opal_senior_schedule_detail_save_complete_toast)
                } else {
                    intEventSubject.postEvent(R.string.opal_senior_schedule_detail_update_complete_toast)
                }
            }
            .doOnError { errorEventSubject.postEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun setRepeatType(repeatType: SeniorSchedule.RepeatType) {
        logRepeatType(repeatType)
        _repeatType.value = repeatType
        updateSaveEnabled()
    }

    fun onTimeSelected(hourOfDay: Int, minute: Int) {
        // minute is a ten-minute step index, so hour 9 with minute 3 gives "0930".
        val newTimeStr = String.format("%02d%02d", hourOfDay, minute * 10)
        setTimeKey(newTimeStr)
        updateSaveEnabled()
    }

    fun toggleAutoAdjust() {
        // A null value counts as on, so the first toggle turns it off. Turning it on again re-runs
        // setDayKey to pull a past moment forward. The save state is not recomputed here.
        _autoAdjust.value = !(_autoAdjust.value ?: true)

        if (_autoAdjust.value == true) {
            setDayKey(selectedDay)
        }
    }

    /**
     * For an existing schedule, auto-adjust is switched off before the day and time are set, so a
     * past stored moment is kept. For a new one, the day is set while selectedTime is null, so
     * only setTimeKey adjusts: a current time of 1431 becomes 1440.
     */
    fun bindSchedule(schedule: SeniorSchedule?) {
        if (schedule != null) {
            scheduleId = schedule.scheduleId
            currentSchedule = schedule
            content.value = schedule.scheduleContent
            _autoAdjust.value = false
            setDayKey(schedule.scheduleDay.substring(0, 8))
            setTimeKey(schedule.scheduleTime)
            _repeatType.value = schedule.repeatType
            _hasSchedule.value = true
        } else {
            content.value = ""
            setDayKey(dayKeyFormat.format(today))
            setTimeKey(timeKeyFormat.format(today))
            _repeatType.value = SeniorSchedule.RepeatType.NOT_REPEAT
            _hasSchedule.value = false
        }
        updateSaveEnabled()
    }
}
