/*
 * Turns a list of day codes from MON to SUN into one display label for a repeating schedule.
 * Whole-set matches use string resources; other lists are sorted Monday-first with the nested
 * comparator and joined as Korean short names.
 */
package com.skt.aladdin.ui.login2

import com.skt.aladdin.NuguApplication
import com.skt.aladdin.R

// 요일 반복 - 주말 : 요일 반복 - 평일 : 요일 반복 - 매일 : 요일 반복 - 월화수목금 순서
class RepeatDayFormatter {
    companion object {
        /**
         * Returns null for a null list. Any list of exactly 7 entries gets the every-day label by
         * size alone, while the weekend and weekday checks compare sets, so order and repeats
         * don't matter there.
         */
        fun format(days: List<String>?): String? {
            if (days != null) {
                val weekdayNames = mapOf(
                        "MON" to "월",
                        "TUE" to "화",
                        "WED" to "수",
                        "THU" to "목",
                        "FRI" to "금",
                        "SAT" to "토",
                        "SUN" to "일"
                )

                return if (days.size == 7)
                    NuguApplication.getInstance().resources.getString(R.string.routine_command_schedule_setting_every_day)
                else if (days.toSet() == setOf("SAT", "SUN"))
                    NuguApplication.getInstance().resources.getString(R.string.routine_command_schedule_setting_weekend)
                else if (days.toSet() == setOf("MON", "TUE", "WED", "THU", "FRI"))
                    NuguApplication.getInstance().resources.getString(R.string.routine_command_schedule_setting_weekdays)
                else {
                    val dayOrder = arrayOf("MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN")
                    // For example FRI, MON, WED sorts to MON, WED, FRI and yields 월,수,금; an empty
                    // list yields an empty string.
                    days.sortedWith(DayOrderComparator(dayOrder))
                            .map { weekdayNames[it] }
                            .joinToString(",")
                }
            }
            return null
        }

        class DayOrderComparator<T>(private val days: Array<String>) : Comparator<T> {
            /**
             * Orders by position in the given array; the cast requires T to be String at runtime.
             */
            override fun compare(a: T, b: T) = compareValues(days.indexOf(a as String), days.indexOf(b as String))
        }
    }
}
