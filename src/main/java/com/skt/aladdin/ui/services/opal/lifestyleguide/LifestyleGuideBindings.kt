/*
 * Binding adapters that show an hour of day (0-23) as a 12-hour text label and as a picker
 * selection.
 */
package com.skt.aladdin.ui.services.opal.lifestyleguide

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.widget.TimePickerView

@SuppressLint("SetTextI18n")
@BindingAdapter("hourLabel")
fun TextView.bindHour(hour: Int?) {
    if (hour != null) {
        val amOrPm = if (hour < 12) R.string.opal_alarm_am else R.string.opal_alarm_pm
        // For example, 0 gives AM 12:00, 12 gives PM 12:00 and 13 gives PM 01:00.
        val hourValue = if (hour > 12) hour - 12 else hour
        val timeString = String.format("%02d:00", if (hourValue == 0) 12 else hourValue)
        text = context.getString(amOrPm) + " " + timeString

    }
}

@BindingAdapter("selectedTime")
fun TimePickerView.bindHour(hour: Int?) {
    if (hour != null) {
        val time = String.format("%02d00", hour)
        // Hour 7 becomes 0700, and the picker is only set when that differs from its current
        // selection.
        if (getSelectTime() != time) {
            setSelectTime(time)
        }
    }
}
