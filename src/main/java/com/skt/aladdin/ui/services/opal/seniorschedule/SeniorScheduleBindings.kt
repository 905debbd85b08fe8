/*
 * Pushes date and time strings into the picker widgets. Null is ignored, and the setter is skipped
 * when the picker already holds that value.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule

import com.skt.aladdin.ui.common.widget.DatePickerView
import com.skt.aladdin.ui.common.widget.TimePickerView

fun DatePickerView.bindDate(dateString: String?) {
    dateString?.let {
        if (selectDate != it) {
            selectDate = it
        }
    }
}

fun TimePickerView.bindTime(timeString: String?) {
    timeString?.let {
        if (getSelectTime() != it) {
            setSelectTime(it)
        }
    }
}
