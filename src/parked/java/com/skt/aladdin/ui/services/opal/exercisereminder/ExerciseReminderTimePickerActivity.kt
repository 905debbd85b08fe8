/*
 * Lets the user pick a reminder time and returns it to the caller as hour and minute extras with
 * RESULT_OK. The caller may pass times already in use under EXTRA_CURRENT_HOURS; the confirm
 * button compares the picker's selectTime string against them and shows a toast instead of
 * returning when one matches. hour and minute start from the picker's initial time and then follow
 * its change listener.
 */
package com.skt.aladdin.ui.services.opal.exercisereminder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.BaseActivity
import com.skt.aladdin.ui.common.widget.TimePickerView
import com.skt.nugumobilebase.widget.CommonAppBarLayout

class ExerciseReminderTimePickerActivity : BaseActivity() {

    private var hour: Int = 0
    private var minute: Int = 0
    private var currentHours: Array<String> = emptyArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_reminder_time_picker)

        // Without this extra the array stays empty, so no time is rejected as a duplicate.
        intent.getStringArrayExtra(EXTRA_CURRENT_HOURS)?.let {
            currentHours = it
        }

        val timePickerView = findViewById<TimePickerView>(R.id.timePickerView)
        timePickerView.also { timepicker ->

            timepicker.selectTime = "0930"

            timepicker.selectTime.also {
                // selectTime is read as four digits, hours then minutes: "0930" gives hour 9 and
                // minute 30.
                hour = it.substring(0, 2).toInt()
                minute = it.substring(2, 4).toInt()
            }
            timepicker.setOnTimeChangeListener { _, hourOfDay, minuteIndex ->
                hour = hourOfDay
                // The listener reports a minute step index, each step worth ten minutes: index 3
                // gives minute 30.
                minute = 10 * minuteIndex
            }
        }

        findViewById<TextView>(R.id.button).setOnClickListener {
            // The match is on the picker's string form, so entries in the passed array must use
            // the same format as selectTime to be caught.
            if (currentHours.contains(timePickerView.selectTime)) {
                Toast.makeText(this, R.string.opal_exercise_reminder_time_already_exist, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            setResult(Activity.RESULT_OK,
                Intent()
                    .putExtra(EXTRA_HOUR_OF_DAY, hour)
                    .putExtra(EXTRA_MINUTE, minute))
            finish()
        }

    }

    override fun init(appBar: CommonAppBarLayout) {
        super.init(appBar)
        appBar.setNavigationBack { finish() }
    }

    companion object {
        const val EXTRA_CURRENT_HOURS = "extra_current_hours"
        const val EXTRA_HOUR_OF_DAY = "hour_of_day"
        const val EXTRA_MINUTE = "minute"
    }
}
