/*
 * Holds the form state for creating or editing one dose reminder: the content text, meal timing,
 * check count, selected days and dosage times. Each field is kept in LiveData for the view. Times
 * are stored in the Dose as "HHmm" but shown and kept here in the "a hh:mm" display form, and are
 * converted in both directions. bind loads an existing Dose and remembers it, and every mutating
 * method then calls updateCanSave. save and delete run repository calls on the io scheduler with a
 * progress dialog, then post completeEvent on success or errorEventSubject on failure.
 */
package com.skt.aladdin.ui.services.opal.dosereminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.opal.TextValidator
import com.skt.aladdin.ui.services.opal.dosereminder.data.Dose
import com.skt.aladdin.ui.services.opal.dosereminder.data.DoseReminderRepository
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
import java.util.Locale

class DoseReminderDetailViewModel(
    private val repository: DoseReminderRepository
) : BaseViewModel() {

    /**
     * Stays 0 unless bind supplies a Dose; save uses 0 to pick the "save complete" message over
     * the "update complete" one.
     */
    private var reminderId = 0
    /**
     * Set only by bind; when present, updateCanSave also requires the built Dose to differ from
     * it.
     */
    private var currentDose: Dose? = null

    /**
     * Monday-first day codes; trackDaySelected indexes its Korean labels by the same position, and
     * toggleAllDays uses the size 7 to detect "all selected".
     */
    private val dayNames = arrayOf("MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN")
    /**
     * Storage format used inside Dose.dosageTime, e.g. "1430".
     */
    private val timeFormat = SimpleDateFormat("HHmm", Locale.KOREA)
    /**
     * Display format with the Korean-locale AM/PM marker, so "1430" shows as the afternoon marker
     * followed by "02:30".
     */
    private val displayTimeFormat = SimpleDateFormat("a hh:mm", Locale.KOREA)
    private val infoValidator = TextValidator()

    private val meals = MutableLiveData<Dose.Meals>(Dose.Meals.AFTER_MEALS)
    val mealsLive: LiveData<Dose.Meals> = meals

    /**
     * Writable from outside; validateInfo must run after it changes so that isInfoValid and
     * canSave are refreshed.
     */
    val info = MutableLiveData<String>()
    /**
     * Starts true so an untouched form is not flagged as invalid.
     */
    private val isInfoValid = MutableLiveData(true)
    val isInfoValidLive: LiveData<Boolean> = isInfoValid

    private val checkCount = MutableLiveData<Int>()
    val checkCountLive: LiveData<Int> = checkCount

    /**
     * Backing list: its LiveData holds this same instance, so each change re-sets it to notify
     * observers.
     */
    private val dayOfWeek = mutableListOf<String>()
    private val dayOfWeekMutable = MutableLiveData<List<String>>()
    val dayOfWeekLive: LiveData<List<String>> = dayOfWeekMutable

    private val dosageTimes = mutableListOf<String>()
    private val dosageTimesMutable = MutableLiveData<List<String>>()
    val dosageTimesLive: LiveData<List<String>> = dosageTimesMutable

    private val formattedTimesEvent = EventSubject<List<String>>()
    val formattedTimesEventLive: EventLiveData<List<String>> = formattedTimesEvent

    private val isLoading = MutableLiveData(false)
    val isLoadingLive: LiveData<Boolean> = isLoading

    private val completeEvent = EventSubject<Unit>()
    val completeEventLive: EventLiveData<Unit> = completeEvent

    private val canSave = MutableLiveData(false)
    val canSaveLive: LiveData<Boolean> = canSave

    /**
     * Publishes the default check count of 1 and the initially empty day and time lists.
     */
    init {
        checkCount.setValue(1)
        dayOfWeekMutable.setValue(dayOfWeek)
        dosageTimesMutable.setValue(dosageTimes)
    }

    /**
     * Falls back to "", 1 and AFTER_MEALS for unset values, and drops any display time that fails
     * to parse.
     */
    private fun buildDose(): Dose =
        Dose(
            reminderId = reminderId,
            dosageContent = info.value ?: "",
            dayOfWeek = dayOfWeek,
            dosageTime = dosageTimes.mapNotNull {
                // For example, "<AM-marker> 09:05" becomes "0905".
                displayTimeFormat.parse(it)?.let { date -> timeFormat.format(date) }
            },
            performCheckCount = checkCount.value ?: 1,
            meals = meals.value ?: Dose.Meals.AFTER_MEALS
        )

    private fun trackDaySelected(day: String) {
        val labels = arrayOf("월", "화", "수", "목", "금", "토", "일")
        // The day must be one of the dayNames codes, because its index is used directly.
        val label = labels[dayNames.indexOf(day)]
        AnalyticsTracker.logEvent(
            "opal_service", ClickEventLabels.doseReminderDay, arrayOf(label)
        )
    }

    private fun trackMeals(meal: Dose.Meals) {
        val label = when (meal) {
            Dose.Meals.BEFORE_MEALS -> "식전"
            Dose.Meals.AFTER_MEALS -> "식후"
            Dose.Meals.NO_MATTER -> "상관없음"
        }
        AnalyticsTracker.logEvent(
            "opal_service", ClickEventLabels.doseReminderMeals, arrayOf(label)
        )
    }

    /**
     * For example, right after bind nothing has changed, so canSave is false; toggling a day makes
     * the built Dose differ, and if every field is still valid, canSave becomes true.
     */
    private fun updateCanSave() {
        val infoValue = info.value ?: ""
        val infoValid = isInfoValid.value == true
        val checkCountValue = checkCount.value ?: 0
        val hasDays = dayOfWeek.isNotEmpty()
        val hasTimes = dosageTimes.isNotEmpty()
        // An empty text, a zero check count, no days or no times each block saving.
        val valid = infoValue.isNotEmpty() && infoValid && checkCountValue > 0 && hasDays && hasTimes
        if (currentDose != null) {
            val changed = buildDose() != currentDose
            canSave.setValue(valid && changed)
        } else {
            canSave.setValue(valid)
        }
    }

    /**
     * Converts every display time back to "HHmm" and posts the whole list as one event.
     */
    fun emitFormattedTimes() {
        AnalyticsTracker.logEvent(
            "opal_service", ClickEventLabels.doseReminderTime
        )
        formattedTimesEvent.postEvent(
            dosageTimes.map { timeFormat.format(displayTimeFormat.parse(it)) }
        )
    }

    fun validateInfo() {
        // If info has never been set, nothing is validated and validity stays as it was.
        val value = info.value ?: return
        // Empty text counts as valid here, but updateCanSave still blocks saving because the text
        // is empty.
        if (value.isEmpty()) {
            isInfoValid.setValue(true)
            updateCanSave()
            return
        }
        // A local character check runs first, so text with invalid characters never reaches the
        // repository.
        if (infoValidator.containsInvalidChars(value)) {
            isInfoValid.setValue(false)
            updateCanSave()
            return
        }
        // The banned-word check runs off the main thread, and its result is applied on the main
        // thread. On error it is only logged, and the previous validity stays.
        repository.checkBanned(value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { isValid ->
                isInfoValid.setValue(isValid)
                updateCanSave()
            }
            .subscribeBy(onError = NuguLogger::logException)
    }

    fun bind(dose: Dose?) {
        // A null dose leaves the defaults in place, which is the create case.
        dose?.let {
            reminderId = dose.reminderId
            currentDose = dose
            isLoading.setValue(true)
            meals.setValue(dose.meals)
            info.setValue(dose.dosageContent)
            isInfoValid.setValue(true)
            checkCount.setValue(dose.performCheckCount)

            dayOfWeek.clear()
            dayOfWeek.addAll(dose.dayOfWeek)
            dayOfWeekMutable.setValue(dayOfWeek)

            // Converts stored "HHmm" times to the display form, dropping any that fail to parse.
            val times = dose.dosageTime.mapNotNull {
                timeFormat.parse(it)?.let { date -> displayTimeFormat.format(date) }
            }
            dosageTimes.clear()
            dosageTimes.addAll(times)
            dosageTimesMutable.setValue(dosageTimes)

            // Runs after every field is loaded, so save stays disabled until the user changes
            // something.
            updateCanSave()
        }
    }

    fun delete() {
        AnalyticsTracker.logEvent(
            "opal_service", ClickEventLabels.doseReminderDelete
        )
        // Uses the id from bind; it is 0 if bind never received a dose.
        repository.deleteReminder(reminderId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .bindProgressDialog(this)
            .doOnComplete { completeEvent.postEvent(Unit) }
            .doOnError { errorEventSubject.postEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun save() {
        AnalyticsTracker.logEvent(
            "opal_service", ClickEventLabels.doseReminderSave
        )
        val dose = buildDose()
        repository.saveDoseReminder(dose)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .bindProgressDialog(this)
            .doOnComplete {
                // A zero id means this was a new reminder rather than an update.
                if (reminderId == 0) {
                    intEventSubject.postEvent(R.string.opal_dose_reminder_detail_save_complete)
                } else {
                    intEventSubject.postEvent(R.string.opal_dose_reminder_detail_update_complete)
                }
                completeEvent.postEvent(Unit)
            }
            .doOnError { errorEventSubject.postEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun setCheckCount(count: Int) {
        AnalyticsTracker.logEvent(
            "opal_service", ClickEventLabels.doseReminderCheckCount, arrayOf(count)
        )
        // The count is not range-checked here; a value of 0 or below disables saving through
        // updateCanSave.
        checkCount.setValue(count)
        updateCanSave()
    }

    fun setMeals(meals: Dose.Meals) {
        trackMeals(meals)
        this.meals.setValue(meals)
        updateCanSave()
    }

    fun addDosageTime(hourOfDay: Int, minute: Int) {
        // For example, hour 7 and minute 5 give "0705", which is then parsed and reformatted for
        // display.
        val formatted = "%02d%02d".format(hourOfDay, minute)
        val parsed = timeFormat.parse(formatted) ?: return
        val displayTime = displayTimeFormat.format(parsed)
        // Duplicate times are not rejected.
        dosageTimes.add(displayTime)
        if (dosageTimes.size > 1) {
            // Sorts by the parsed time rather than the string, so an afternoon entry always
            // follows a morning one whatever their digits.
            dosageTimes.sortBy { displayTimeFormat.parse(it) }
        }
        dosageTimesMutable.setValue(dosageTimes)
        updateCanSave()
    }

    fun removeDosageTime(time: String) {
        // Needs the exact display string and removes only its first occurrence; an unknown value
        // changes nothing.
        dosageTimes.remove(time)
        dosageTimesMutable.setValue(dosageTimes)
        updateCanSave()
    }

    fun toggleDay(day: String) {
        // Logged before the toggle, so both selecting and deselecting a day are tracked.
        trackDaySelected(day)
        if (day in dayOfWeek) {
            dayOfWeek.remove(day)
        } else {
            dayOfWeek.add(day)
        }
        dayOfWeekMutable.setValue(dayOfWeek)
        updateCanSave()
    }

    /**
     * If all days selected → deselect all.
     * If none/partial selected → select all 7 days.
     */
    fun toggleAllDays() {
        // Judged by count alone; only the select-all branch is logged.
        val allSelected = dayOfWeek.size == dayNames.size
        if (allSelected) {
            dayOfWeek.clear()
        } else {
            AnalyticsTracker.logEvent(
                "opal_service", ClickEventLabels.doseReminderAllDays
            )
            dayOfWeek.clear()
            dayOfWeek.addAll(dayNames)
        }
        dayOfWeekMutable.setValue(dayOfWeek)
        updateCanSave()
    }
}
