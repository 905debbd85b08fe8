/*
 * Checks the two list mappers directly, without any screen. The schedule mapper decides whether an
 * item is done and appends the repeat label to its time text. The dose mapper turns a day list
 * into a group label or an ordered list of days.
 */
package com.skt.aladdin.ui.services.opal

import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderItemMapper
import com.skt.aladdin.ui.services.opal.dosereminder.data.Dose
import com.skt.aladdin.ui.services.opal.seniorschedule.ScheduleItemMapper
import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorSchedule
import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorSchedule.RepeatType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The list rows' rules: a one-time schedule in the past is shown as done, a repeating one never; dose days read as every day, weekend, weekdays or in week order. */
@RunWith(RobolectricTestRunner::class)
class OpalItemMappersTest {
    @Test
    fun onlyAPastOneTimeScheduleIsDone() {
        val mapper = ScheduleItemMapper(app.resources)
        // Only the day and repeat type vary; the time stays "0800".
        fun done(day: String, repeat: RepeatType) = mapper.toListItem(SeniorSchedule(1, "Walk", day, "0800", repeat)).isDeleted
        // In order: a past one-time item is done, a past daily one is not, and a one-time item on
        // 20991231 is not.
        assertEquals(listOf(true, false, false), listOf(done("20200101", RepeatType.NOT_REPEAT), done("20200101", RepeatType.DAILY), done("20991231", RepeatType.NOT_REPEAT)))
        // A repeating item's time text ends with a "| " separator followed by its repeat label.
        assertEquals(true, mapper.toListItem(SeniorSchedule(1, "Walk", "20200101", "0800", RepeatType.DAILY)).time
            .endsWith("| " + app.getString(R.string.opal_senior_schedule_detail_repeat_daily)))
    }

    @Test
    fun doseDaysReadAsTheirGroup() {
        val mapper = DoseReminderItemMapper(app.resources)
        fun period(vararg days: String) = mapper.toReminderItem(Dose(1, "Vitamin", days.toList(), listOf("0800"), 1, Dose.Meals.NO_MATTER)).period
        assertEquals(app.getString(R.string.opal_dose_reminder_every_day), period("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"))
        assertEquals(app.getString(R.string.opal_dose_reminder_weekend), period("SUN", "SAT"))
        // `FRI` comes first here, so grouping ignores the order of the input.
        assertEquals(app.getString(R.string.opal_dose_reminder_weekdays), period("FRI", "MON", "TUE", "WED", "THU"))
        // The input order differs from the expected text, so the mapper reorders the days rather
        // than echoing them.
        assertEquals("월, 수, 일", period("SUN", "WED", "MON"))
    }
}
