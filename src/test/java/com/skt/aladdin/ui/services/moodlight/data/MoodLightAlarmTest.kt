/*
 * Checks the static converters on MoodLightAlarm.AlarmValue: the four-digit form and the colon
 * form convert both ways, and text that cannot be parsed yields empty strings.
 */
package com.skt.aladdin.ui.services.moodlight.data

import com.skt.aladdin.ui.services.moodlight.data.MoodLightAlarm.AlarmValue
import org.junit.Assert.assertEquals
import org.junit.Test

class MoodLightAlarmTest {
    @Test
    fun bookingTimesConvertBetweenServerAndScreenForms() {
        assertEquals("07:30", AlarmValue.toColonTime("0730"))
        assertEquals("2145", AlarmValue.toCompactTime("21:45"))
        // unreadable text gives empty strings, never an exception
        assertEquals("", AlarmValue.toColonTime("later"))
        assertEquals("", AlarmValue.toCompactTime(""))
        // The hour and minute split also gives a pair of empty strings for such input.
        assertEquals("" to "", AlarmValue.toHourAndMinute("x"))
    }
}
