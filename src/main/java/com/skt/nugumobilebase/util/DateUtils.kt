package com.skt.nugumobilebase.util

import android.annotation.SuppressLint
import android.content.Context
import com.skt.nugumobilebase.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateUtils {
    companion object {
        private const val DEFAULT_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss"
        /**
         * 86,400,000 ms.
         */
        private const val DAY_IN_MILLIS: Long = 1000 * 60 * 60L * 24

        /**
         * 문자열 형식의 날짜를 Date 객체로 변환한다.
         * 날짜 파싱에 실패하는 경우 null을 반환한다.
         *
         * @param formatString 날짜 형식
         * @param timeString 날짜 문자열
         * @return Date or null
         */
        fun parseDate(formatString: String, timeString: String): Date? {
            // A new formatter is built on every call, so no SimpleDateFormat instance is shared
            // between threads.
            val formater = SimpleDateFormat(formatString, Locale.getDefault())
            var result: Date? = null
            try {
                result = formater.parse(timeString)
            } catch (e: ParseException) {
                // pass
            }

            return result
        }

        /**
         * 날짜를 특정 형식의 문자열로 변환한다.
         *
         * @param date 변환할 날짜
         * @param formatString 날짜 형식
         * @return 변환된 문자열
         */
        fun formatDate(date: Date, formatString: String): String {
            val formater = SimpleDateFormat(formatString, Locale.getDefault())
            return formater.format(date)
        }

        /**
         * 두 날짜의 시간 차이를 밀리초 단위로 구한다.
         *
         * @param from 시작일시
         * @param to 종료일시
         * @return 밀리초
         */
        private fun diffMillis(from: Date?, to: Date?): Long {
            // A missing date yields a difference of 0, not an error.
            if (from == null || to == null) {
                return 0
            }
            val diff = to.time - from.time
            return diff
        }

        /**
         * to-from 일수를 구한다.
         *
         * @param from Date
         * @param to Date
         * @return 일수
         */
        fun daysBetween(from: Date, to: Date): Int {
            val diff = diffMillis(from, to)
            // Truncates toward zero: 47 hours gives 1, and minus 47 hours gives -1. The result is
            // negative when to is before from.
            return (diff / DAY_IN_MILLIS).toInt()
        }

        /**
         * 현재 시간이 문자열로 입력 받은 두 날짜 사이에 있는지 여부를 반환한다.
         *
         * @param startTime 기준 시작 시간
         * @param endTime 기준 종료 시간
         * @return now > startTime && now < endTime 이면 true
         */
        fun isNowBetween(startTime: String?, endTime: String?): Boolean {
            // Both bounds are exclusive. A null or unparsable bound returns false.
            val formatter = SimpleDateFormat(DEFAULT_FORMAT_STRING, Locale.getDefault())
            val endMillis = System.currentTimeMillis()
            val startMillis = parseMillis(startTime, formatter)
            if (startMillis == null) {
                return false
            }
            val endCheckMillis = parseMillis(endTime, formatter) ?: return false
            // startMillis + 1 means now must be strictly after the start. For example, with a
            // start of 1000 ms, a now of 1000 gives false and 1001 gives true.
            return endMillis >= startMillis + 1 && endMillis < endCheckMillis
        }

        /**
         * checkDate가 oldDate 이후인지 여부를 반환한다.
         *
         * @param oldDate 기준 시작 시간
         * @param checkDate 비교 시간
         * @return oldDate < checkDate 이면 true
         */
        fun isNewer(oldDate: String, checkDate: String): Boolean {
            val formatter = SimpleDateFormat(DEFAULT_FORMAT_STRING, Locale.getDefault())
            // Equal times return false, and so does an unparsable value on either side.
            val startMillis = parseMillis(oldDate, formatter) ?: return false
            val endMillis = parseMillis(checkDate, formatter) ?: return false
            return endMillis > startMillis
        }

        /**
         * 입력된 날짜로 부터 지정된 기간이 지났는지 여부를 반환한다.
         *
         * @param regDate 기준이 되는 날짜
         * @param interval 기준 일수
         */
        fun isAtLeastDaysAgo(regDate: Date, interval: Int): Boolean {
            // With interval 0, this is true unless regDate lies in a future day, where days turns
            // negative.
            val days = daysSince(regDate)
            return days >= interval
        }

        /**
         * 입력된 날짜로 부터 며칠이 지났는지 구한다.
         *
         * @param from 기준이 되는 날짜
         * @return Days
         */
        fun daysSince(from: Date): Int {
            // Both dates are formatted to yyyy-MM-dd and parsed back to drop the time of day, so
            // calendar days are counted. For example, 23:59 yesterday to 00:01 today counts as 1.
            val fromFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val fromText = fromFormat.format(from)
            val toText = fromFormat.format(Date())
            var fromDate: Date? = null
            var toDate: Date? = null
            val age: Int
            try {
                fromDate = fromFormat.parse(fromText)
                if (fromDate == null) {
                    return 0
                }
                toDate = fromFormat.parse(toText)
                if (toDate == null) {
                    return 0
                }
                age = daysBetween(fromDate, toDate)
            } catch (e: ParseException) {
                // Any parse failure here is logged and counts as 0 days.
                e.printStackTrace()
                return 0
            }
            return age
        }

        /**
         * 날짜 형식을 반환한다.
         * @param formatter 변환 패턴
         * @return 형식(SimpleDateFormat)
         */
        fun newFormatter(formatter: String = DEFAULT_FORMAT_STRING): SimpleDateFormat {
            // Each call returns a fresh instance in the default locale.
            return SimpleDateFormat(formatter, Locale.getDefault())
        }

        /**
         * string -> Date -> millis
         *
         * @param dateString String 형식의 날짜
         * @param format 날짜 형식
         * @return millis
         */
        private fun parseMillis(dateString: String?, format: SimpleDateFormat): Long? {
            var date: Date? = null
            // A null string returns null without logging; a parse failure is logged and also
            // returns null.
            dateString?.let {
                try {
                    date = format.parse(it)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            date?.let {
                return it.time
            } ?: return null
        }

        /**
         * Calendar 객체로부터 12시간 형식의 시간을 반환한다.
         *
         * 오후 0시 -> 12시로 변환됨
         * @param calendar
         * @return Hour
         */
        fun hour12(calendar: Calendar): Int {
            // Calendar.HOUR runs 0 to 11. Only the PM 0 becomes 12, so midnight stays 0.
            var hour = calendar.get(Calendar.HOUR)
            if (calendar.get(Calendar.AM_PM) == Calendar.PM && hour == 0) {
                hour = 12
            }
            return hour
        }

        /**
         * Calendar 객체로부터 12시간 형식의 am/pm 정보를 반환한다.
         *
         * @param calendar
         * @return string
         */
        fun amPmText(calendar: Calendar): String {
            return try {
                // Always uses Korean AM/PM names, whatever the default locale. A null name or an
                // IllegalArgumentException gives an empty string.
                calendar.getDisplayName(Calendar.AM_PM, Calendar.SHORT, Locale.KOREA) ?: ""
            } catch (e: IllegalArgumentException) {
                ""
            }
        }

        /**
         * Calendar 객체로 부터 추가한 시간(분) 후를 구한다.
         *
         * @param calendar
         * @param amountMinutes 추가할 분
         * @param amPm am/pm 포함여부
         * @return String 시간 문자열, 실패 시 empty string
         */
        @SuppressLint("SimpleDateFormat")
        fun formatTime(
            calendar: Calendar,
            amountMinutes: Int,
            amPm: Boolean,
        ): String {
            return try {
                // Advances the caller's calendar in place, so repeated calls accumulate. For
                // example, 10:50 plus 20 minutes formats as "11 : 10".
                calendar.add(Calendar.MINUTE, amountMinutes)
                val formatString = if (amPm) "a hh:mm" else "hh : mm"
                // Without an explicit locale this uses the default locale. hh gives 01 to 12.
                val format = SimpleDateFormat(formatString)
                return format.format(calendar.time)
            } catch (e: IllegalArgumentException) {
                ""
            }
        }

        /**
         * 날짜/시간 포맷을 다른 형식으로 변환한다.
         *
         * @param time 형식을 변환할 날짜
         * @param preFormat 입력 형식
         * @param newFormat 출력 형식
         * @return 변환된 날짜 문자열, 실패 시 empty string
         */
        fun reformat(
            time: String,
            preFormat: String,
            newFormat: String,
        ): String {
            return try {
                // Both parsing and output use Locale.KOREA, independent of the device locale.
                val timeFormat = SimpleDateFormat(preFormat, Locale.KOREA)
                val date = timeFormat.parse(time)
                if (date != null) {
                    SimpleDateFormat(newFormat, Locale.KOREA).format(date)
                } else {
                    ""
                }
            } catch (e: ParseException) {
                ""
            }
        }

        /**
         * String 으로 표현되는 날짜 정보 (ISO 8601)를 Date 객체로 반환한다.
         *
         * @param timeString String 표현 시간
         * @return Date or null
         */
        fun parseIsoDate(timeString: String): Date? {
            // Expects three-digit milliseconds and a numeric zone offset such as +0900. Any
            // mismatch returns null.
            return parseDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ", timeString)
        }

        /**
         * 입력된 시간(초) 값을 파싱해서 "xx시 xx분 xx초" 형식의 문자열로 반환한다.
         *
         * @param context Context
         * @param timeInSecond 시간(초)
         * @return String 형식의 시간
         * @see DateUtils.formatDuration
         */
        fun formatDurationFromContext(context: Context, timeInSecond: Int): String {
            // The three strings are format patterns that receive one Int each.
            val hFormat = context.getString(R.string.common_hour)
            val mFormat = context.getString(R.string.common_minute)
            val sFormat = context.getString(R.string.common_second)
            return formatDuration(hFormat, mFormat, sFormat, timeInSecond)
        }

        /**
         * 입력된 시간(초) 값을 파싱해서 "xx시 xx분 xx초" 형식의 문자열로 반환한다.
         *
         * @param hourFormat 시 format
         * @param minuteFormat 분 format
         * @param secondFormat 초 format
         * @param timeInSecond 시간(초)
         * @return String 형식의 시간
         */
        fun formatDuration(
            hourFormat: String,
            minuteFormat: String,
            secondFormat: String,
            timeInSecond: Int,
        ): String {
            // For example, 3725 gives h=1, m=2, s=5, producing the hour, minute and second parts
            // joined by spaces with a trailing space.
            val h = timeInSecond / 3600
            val m = (timeInSecond % 3600) / 60
            val s = timeInSecond % 60
            val builder = StringBuilder()
            // Zero parts are omitted: 3600 yields only the hour part, and 0 or a negative input
            // yields "".
            if (h > 0) {
                val hStr = String.format(hourFormat, h)
                builder.append(hStr).append(" ")
            }
            if (m > 0) {
                val mStr = String.format(minuteFormat, m)
                builder.append(mStr).append(" ")
            }
            if (s > 0) {
                val sStr = String.format(secondFormat, s)
                builder.append(sStr).append(" ")
            }
            return builder.toString()
        }
    }
}
