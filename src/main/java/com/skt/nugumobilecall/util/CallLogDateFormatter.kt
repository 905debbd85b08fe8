package com.skt.nugumobilecall.util

import com.skt.nugumobilebase.util.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 통화 이력 날짜 포맷 변환기
 */
class CallLogDateFormatter(
    private val am: String,
    private val pm: String,
    private val weekDay: String,
    private val weekDays: Array<String>,
    private val yesterday: String
) {
    /**
     * Z expects a numeric offset such as +0900; text that parse cannot read throws ParseException.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
    private val calendar = Calendar.getInstance()

    private val startTimeMillis =
        System.currentTimeMillis()    // 객체 생성 시각 (날짜 변환 기준)

    /**
     * 생성 시각을 기준으로 오늘이면 시각, 어제면 어제, 그 외에는 날짜로 표시한다
     */
    fun formatRelativeDate(iso8601: String): String {
        val date = dateFormat.parse(iso8601) ?: return ""

        // 생성 시각과의 일 수 차이
        val diff =
            ((startTimeMillis + calendar.timeZone.getOffset(startTimeMillis)) / 86400000) -
                ((date.time + calendar.timeZone.getOffset(date.time)) / 86400000) // 1 (어제)  ,  0 (오늘)
        calendar.time = date

        // Day numbers are local-offset epoch millis divided by 86400000, so day boundaries fall
        // at local midnight. A future date gives a negative diff and takes the date
        // branch.
        return when (diff.toInt()) {
            0 -> {
                val amPm = if (calendar.get(Calendar.AM_PM) == Calendar.AM) am else pm
                val hour12 = DateUtils.hour12(calendar)
                val minute = String.format("%02d", calendar.get(Calendar.MINUTE))
                "$amPm $hour12:$minute"
            }
            1 -> yesterday
            else -> {
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekDays needs seven entries starting
                // at Sunday.
                val weekDayStr = weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]
                String.format(
                    "${calendar.get(Calendar.YEAR)}.%02d.%02d $weekDayStr$weekDay",
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            }
        }
    }
}
