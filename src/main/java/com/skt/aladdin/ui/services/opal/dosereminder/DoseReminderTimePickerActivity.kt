/*
 * Lets the user pick a dose time and returns it with RESULT_OK as hour_of_day and minute extras.
 * If the picked time is already among the "dose_times" passed in, a toast is shown and the screen
 * stays open instead. The selected values follow picker changes through a listener.
 */
package com.skt.aladdin.ui.services.opal.dosereminder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TimePicker
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import kotlinx.android.synthetic.main.activity_dose_reminder_time_picker.*

class DoseReminderTimePickerActivity : BaseActivity() {
    private var selectedHour = 0
    private var selectedMinute = 0
    private var doseTimes = arrayOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dose_reminder_time_picker)
        doseTimes = intent.getStringArrayExtra("dose_times") ?: emptyArray()

        // The picker starts at 0930 and the fields are seeded from its string, so pressing add
        // without touching the picker returns 9 and 30.
        timePicker.setSelectTime("0930")
        val selectTime = timePicker.getSelectTime()
        selectedHour = selectTime.substring(0, 2).toInt()
        selectedMinute = selectTime.substring(2, 4).toInt()

        timePicker.setOnTimeChangeListener(object : TimePicker.OnTimeChangedListener {
            override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
                selectedHour = hourOfDay
                // The picker reports minutes in steps of ten
                selectedMinute = minute * 10
            }
        })

        addButton.setOnClickListener {
            // The duplicate check compares the picker's string with the passed times, so those
            // must use the same form that getSelectTime returns.
            if (doseTimes.contains(timePicker.getSelectTime())) {
                Toast.makeText(this, R.string.opal_dose_reminder_time_already_exist, Toast.LENGTH_SHORT).show()
            } else {
                setResult(Activity.RESULT_OK, Intent()
                    .putExtra("hour_of_day", selectedHour)
                    .putExtra("minute", selectedMinute)
                )
                finish()
            }
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Going back finishes without setResult, so the caller receives RESULT_CANCELED.
        appBar.setNavigationBack {
            finish()
        }
    }
}
