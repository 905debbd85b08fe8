/*
 * Checks a CallLogDateFormatter built from the app's string resources against timestamps derived
 * from the real clock, so the today and yesterday cases hold whenever the test runs. Both tests
 * change the JVM default time zone and restore it in finally, because that zone is global state
 * shared with other tests.
 */
package com.skt.nugumobilecall.util

import com.skt.nugumobilecall.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

/** Call log dates: today's as the clock time, yesterday's as the word, older ones as date and weekday. */
@RunWith(RobolectricTestRunner::class)
class CallLogDateFormatterTest {
    @Test
    fun relativeDates() {
        val zone = TimeZone.getDefault()
        // In UTC, today's start as computed in check (whole days since the epoch) equals local
        // midnight.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try { check() } finally { TimeZone.setDefault(zone) }
    }

    @Test
    fun localMidnightSplitsTodayFromYesterday() {
        val zone = TimeZone.getDefault()
        val now = System.currentTimeMillis()
        // A zone where it is now noon, so local midnight is 12 hours back, on the other side of a UTC midnight or not
        TimeZone.setDefault(SimpleTimeZone((43_200_000L - now % 86_400_000L).toInt(), "Noon"))
        try {
            val formatter = formatter()
            val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val midnight = now - 43_200_000L
            // One second after local midnight prints with hour 0, not 12. One second before it
            // falls on yesterday.
            assertEquals("AM 0:00", formatter.formatRelativeDate(iso.format(Date(midnight + 1_000))))
            assertEquals("Yesterday", formatter.formatRelativeDate(iso.format(Date(midnight - 1_000))))
        } finally { TimeZone.setDefault(zone) }
    }

    private fun formatter(): CallLogDateFormatter {
        val app = RuntimeEnvironment.getApplication()
        // Built from the app's resources, as CallLogModule builds it
        return CallLogDateFormatter(
            am = app.getString(R.string.call_log_am), pm = app.getString(R.string.call_log_pm),
            weekDay = app.getString(R.string.call_log_weekday),
            weekDays = app.resources.getStringArray(R.array.call_log_weekdays),
            yesterday = app.getString(R.string.call_log_date_yesterday))
    }

    private fun check() {
        val formatter = formatter()
        // With no explicit zone this formats in the default, which relativeDates has set to UTC.
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
        val day = 86_400_000L
        val todayStart = System.currentTimeMillis() / day * day

        // 15:05 prints as PM 3:05, and noon prints as PM 12:00 rather than PM 0:00.
        assertEquals("PM 3:05", formatter.formatRelativeDate(iso.format(Date(todayStart + (15 * 60 + 5) * 60_000L))))
        assertEquals("PM 12:00", formatter.formatRelativeDate(iso.format(Date(todayStart + 12 * 3_600_000L))))
        assertEquals("Yesterday", formatter.formatRelativeDate(iso.format(Date(todayStart - 1))))
        // A fixed past date, a Monday, is written as date plus weekday.
        assertEquals("2020.03.02 Monday", formatter.formatRelativeDate("2020-03-02T10:00:00.000+0000"))
    }
}
