/*
 * Turns a Dose into the list item shown for a reminder. The title comes from the dosage content
 * and meal timing, the period from the weekday codes, and the time line from the HHmm times. The
 * helpers format each part with shared Korean-locale date formats and string resources.
 */
package com.skt.aladdin.ui.services.opal.dosereminder

import android.content.res.Resources
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.opal.dosereminder.data.Dose
import java.text.SimpleDateFormat
import java.util.Locale

class DoseReminderItemMapper(private val resources: Resources) {
    private val timeFormat = SimpleDateFormat("HHmm", Locale.KOREA)
    private val displayTimeFormat = SimpleDateFormat("a hh:mm", Locale.KOREA)

    /**
     * Any list of seven entries counts as every day. Weekend and weekdays are matched as sets, so
     * order and repeats do not matter. Other selections are listed in Monday-first order, e.g.
     * ["WED", "MON"] becomes "월, 수".
     */
    private fun formatDays(days: List<String>): String = when {
        days.size == 7 -> {
            resources.getString(R.string.opal_dose_reminder_every_day)
        }

        days.toSet() == setOf("SAT", "SUN") -> {
            resources.getString(R.string.opal_dose_reminder_weekend)
        }

        days.toSet() == setOf("MON", "TUE", "WED", "THU", "FRI") -> {
            resources.getString(R.string.opal_dose_reminder_weekdays)
        }

        else -> {
            val dayNames = mapOf(
                "MON" to "월",
                "TUE" to "화",
                "WED" to "수",
                "THU" to "목",
                "FRI" to "금",
                "SAT" to "토",
                "SUN" to "일"
            )
            days.sortedWith(WeekOrderComparator(arrayOf("MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN")))
                .map { day -> dayNames[day] }
                .joinToString(", ")
        }
    }

    private fun formatMeals(meals: Dose.Meals): String {
        val formattedMeals = when (meals) {
            Dose.Meals.BEFORE_MEALS -> resources.getString(R.string.opal_dose_reminder_meals_before_meals)
            Dose.Meals.AFTER_MEALS -> resources.getString(R.string.opal_dose_reminder_meals_after_meals)
            else -> null
        }

        // Only before or after meals adds text, wrapped as " (text)". Any other value gives an
        // empty string.
        return formattedMeals?.let { String.format(" (%s)", it) } ?: ""
    }

    /**
     * Each entry is parsed with the HHmm pattern and rewritten with the AM/PM marker, so "1415"
     * becomes "오후 02:15" under the Korean locale.
     */
    private fun formatTimes(days: List<String>): String = days
        .map {
            timeFormat.parse(it)?.let { time ->
                displayTimeFormat.format(time)
            }
        }
        .joinToString(", ")

    fun toReminderItem(dose: Dose): DoseReminderViewModel.DoseItem =
        DoseReminderViewModel.DoseItem(
            id = dose.reminderId,
            title = "${dose.dosageContent} ${formatMeals(dose.meals)}",
            period = formatDays(dose.dayOfWeek),
            time = formatTimes(dose.dosageTime)
        )

    /**
     * Orders day codes by their index in the given array.
     */
    private class WeekOrderComparator(val order: Array<String>) : Comparator<String> {
        override fun compare(left: String, right: String): Int = order.indexOf(left).compareTo(order.indexOf(right))
    }
}
