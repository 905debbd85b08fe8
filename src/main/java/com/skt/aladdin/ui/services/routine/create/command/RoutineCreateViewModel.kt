/*
 * Holds the state of a routine-creation screen (a time of day, a set of repeat weekdays and error
 * texts from two server validations) and exposes each as read-only LiveData. Time is stored as
 * "HHmm" text and mirrored into a Korean-locale "a hh:mm" display string by applyTime, which every
 * time setter goes through. Day changes mutate one shared list, which is then re-posted to its
 * LiveData. validateTrigger and validateSchedule skip the repository call when the values match
 * the previous ones. Otherwise they call the repository and set an empty string for valid or the
 * server message for invalid.
 */
package com.skt.aladdin.ui.services.routine.create.command

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.login2.RepeatDayFormatter
import com.skt.aladdin.ui.services.routine.network.RoutineRepository
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RoutineCreateViewModel(private val repository: RoutineRepository): BaseViewModel() {
    private val triggerErrorValue = MutableLiveData<String>()
    val triggerErrorLive: LiveData<String>
        get() = triggerErrorValue

    private val scheduleErrorValue = MutableLiveData<String>()
    val scheduleErrorLive: LiveData<String>
        get() = scheduleErrorValue

    /**
     * Kept alongside timeValue but only written here.
     */
    private var currentTime: String? = null // Military format ("1200")
    private val militaryTimeFormat = SimpleDateFormat("HHmm", Locale.KOREA) // For conversion
    private val displayTimeFormat = SimpleDateFormat("a hh:mm", Locale.KOREA) // For display

    private val timeValue = MutableLiveData<String>()
    val timeLive: LiveData<String>
        get() = timeValue

    private val displayTimeValue = MutableLiveData<String?>()
    val displayTimeLive: LiveData<String?>
        get() = displayTimeValue

    init {
        // Default time to current time
        applyTime(militaryTimeFormat.format(Date()))
    }

    /**
     * A null value clears currentTime and leaves both LiveData values as they were.
     */
    private fun applyTime(value: String?) {
        currentTime = value
        if (value != null) {
            timeValue.value = value // Keep raw military time

            // Update display time
            val date = militaryTimeFormat.parse(value)
            displayTimeValue.value = if (date != null) displayTimeFormat.format(date) else null
        }
    }

    /**
     * For example, 9 and 5 become "0905", shown as the Korean morning marker followed by "09:05".
     */
    fun setTimeOfDay(hourOfDay: Int, minute: Int) {
        // Convert 24h hourOfDay and minute to "HHmm"
        val timeString = String.format("%02d%02d", hourOfDay, minute)
        applyTime(timeString)
    }

    /**
     * The reverse path of display text to "HHmm"; unparseable text is logged and the current time
     * stays.
     */
    fun setTimeFromDisplay(time: String) {
        try {
            val date = displayTimeFormat.parse(time)
            if (date != null) {
                val militaryTime = militaryTimeFormat.format(date)
                applyTime(militaryTime)
            }
        } catch (e: Exception) {
            NuguLogger.logException(e)
        }
    }

    private val messageValue = MutableLiveData<String>()
    val messageLive: LiveData<String>
        get() = messageValue

    fun clearMessage() {
        // An empty string is the cleared state here, as it is for the error values.
        messageValue.value = ""
    }


    /**
     * An unchanged trigger counts as valid without a network call. Errors go both to
     * errorEventSubject and the logger, and the subscription is disposed with destroyDisposables.
     */
    fun validateTrigger(trigger: String, preTrigger: String?, routineId: String?) {
        //편집
        if(trigger == preTrigger){
            triggerErrorValue.value = ""
        }else {
            repository.getValidationVoice(trigger, routineId)
                .bindProgressDialog(this)
                .doOnSuccess {
                    if (it.valid) {
                        triggerErrorValue.value = ""
                    } else {
                        triggerErrorValue.value = it.message
                    }
                }
                .doOnError {
                    errorEventSubject.setEvent(it)
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
    }

    private val weekDays = arrayOf("MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN")
    private val selectedDays = arrayListOf<String>()

    /**
     * The LiveData holds the same list object as selectedDays, so mutations show up in it and
     * re-setting the value notifies observers.
     */
    private val selectedDaysValue = MutableLiveData<List<String>>().apply { value = selectedDays }
    val selectedDaysLive: LiveData<List<String>>
        get() = selectedDaysValue

    /**
     * Replaces the selection without setting selectedDaysValue, so observers are not notified.
     */
    fun setDays(days: List<String>) {
        selectedDays.clear()
        selectedDays.addAll(days)
    }

    fun toggleDay(day: String) {
        if (selectedDays.contains(day)) {
            selectedDays.remove(day)
        } else {
            selectedDays.add(day)
        }
        selectedDaysValue.value = selectedDays
    }

    fun getDisplaySchedule(): String {
        return "${RepeatDayFormatter.format(selectedDaysValue.value)} ${displayTimeLive.value}"
    }

    /**
     * With all seven days selected this clears them. Any partial selection is replaced by all days
     * in weekDays order.
     */
    fun toggleAllDays() {
        if (selectedDays.size == 7) {
            selectedDays.clear()
        } else {
            selectedDays.clear()
            selectedDays.addAll(weekDays)
        }
        selectedDaysValue.value = selectedDays
    }

    fun validateSchedule(preTime: String?, preRepeat: List<String>?, routineId: String?) {
        //편집
        if(displayTimeLive.value  == preTime && selectedDaysLive.value  == preRepeat){
            scheduleErrorValue.value = ""
        }else{
            val time = try{
                // Converts the raw value, such as "0905", into a Date so it can be sent as
                // "09:05".
                militaryTimeFormat.parse(timeValue.value)
            }catch (e: ParseException){
                e.printStackTrace()
                null
            }

            // If parsing failed, no request is made and scheduleErrorValue keeps its previous
            // value.
            if(time != null){
                val timeString = DateUtils.formatDate(time, "HH:mm")
                // Strips list syntax from toString(): ["MON", "WED"] gives "[MON, WED]" and then
                // "MON,WED".
                val weeksString = selectedDaysValue.value.toString().replace("[", "").replace("]", "").replace(" ", "")

                repository.getValidationSchedule(timeString, weeksString, routineId)
                    .bindProgressDialog(this)
                    .doOnSuccess {
                        if (it.valid) {
                            scheduleErrorValue.value = ""
                        } else {
                            scheduleErrorValue.value = it.message
                        }
                    }
                    .doOnError(errorEventSubject::setEvent)
                    .subscribeBy(onError = NuguLogger::logException)
                    .addTo(destroyDisposables)
            }
        }
    }
}
