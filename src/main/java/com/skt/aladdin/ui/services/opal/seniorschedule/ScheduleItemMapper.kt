/*
 * Turns a SeniorSchedule into a list item. toListItem copies the id and content, builds one line
 * of date, time and an optional repeat label, and flags a one-time schedule whose moment has
 * passed. Both helpers read the first eight characters of scheduleDay as yyyyMMdd and scheduleTime
 * as HHmm.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule

import android.content.res.Resources
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorSchedule
import java.text.SimpleDateFormat
import java.util.Locale

class ScheduleItemMapper(private val resources: Resources) {

    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.KOREA)
    private val displayDayFormat = SimpleDateFormat("yyyy.MM.dd.EEE", Locale.KOREA)
    private val timeFormat = SimpleDateFormat("HHmm", Locale.KOREA)
    private val displayTimeFormat = SimpleDateFormat("a hh:mm", Locale.KOREA)
    private val dayTimeFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.KOREA)

    private fun buildDisplayText(
        day: String,
        time: String,
        repeat: SeniorSchedule.RepeatType
    ): String {
        // substring(0, 8) throws if day is shorter than eight characters. A longer value is cut to
        // its date part, so "202405011200" becomes "20240501".
        val dateStr = day.substring(0, 8)
        // A parsed date is re-rendered with its year, month, day and weekday name. If the parse
        // gives null, orEmpty leaves this part blank.
        val dateDisplay =
            dayFormat.parse(dateStr)?.let { displayDayFormat.format(it) }.orEmpty()

        // "1430" is re-rendered as a 12-hour time with an AM/PM marker, in the Korean locale.
        val timeDisplay =
            timeFormat.parse(time)?.let { displayTimeFormat.format(it) }.orEmpty()

        val repeatText = when (repeat) {
            SeniorSchedule.RepeatType.NOT_REPEAT -> ""
            SeniorSchedule.RepeatType.DAILY -> resources.getString(R.string.opal_senior_schedule_detail_repeat_daily)
            SeniorSchedule.RepeatType.WEEKLY -> resources.getString(R.string.opal_senior_schedule_detail_repeat_weekly)
        }

        // The " | " separator is added only for DAILY and WEEKLY, so a NOT_REPEAT item shows just
        // the date and time.
        return if (repeatText.isNotEmpty()) {
            "$dateDisplay $timeDisplay | $repeatText"
        } else {
            "$dateDisplay $timeDisplay"
        }
    }

    private fun isPastOneTime(
        day: String,
        time: String,
        repeat: SeniorSchedule.RepeatType
    ): Boolean {
        // Repeating schedules always return false, so only NOT_REPEAT ones are compared with the
        // clock.
        if (repeat != SeniorSchedule.RepeatType.NOT_REPEAT) return false

        // The day prefix and time join into yyyyMMddHHmm, e.g. "20240501" + "1430" gives
        // "202405011430". Because of <=, a moment equal to now counts as past.
        val date = dayTimeFormat.parse(day.substring(0, 8) + time)
        return date != null && date.time <= System.currentTimeMillis()
    }

    fun toListItem(schedule: SeniorSchedule): SeniorScheduleViewModel.SeniorScheduleItem =
        SeniorScheduleViewModel.SeniorScheduleItem(
            id = schedule.scheduleId,
            title = schedule.scheduleContent,
            time = buildDisplayText(
                schedule.scheduleDay,
                schedule.scheduleTime,
                schedule.repeatType
            ),
            isDeleted = isPastOneTime(
                schedule.scheduleDay,
                schedule.scheduleTime,
                schedule.repeatType
            )
        )
}
