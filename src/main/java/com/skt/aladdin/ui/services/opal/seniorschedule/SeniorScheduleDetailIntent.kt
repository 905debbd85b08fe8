package com.skt.aladdin.ui.services.opal.seniorschedule

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorSchedule

/**
 * Serializes a given schedule to JSON under senior_schedule for the detail activity to parse back.
 * When the schedule is null the extra is left out.
 */
fun Context.seniorScheduleDetailIntent(schedule: SeniorSchedule? = null) = Intent(this, SeniorScheduleDetailActivity::class.java).apply {
    schedule?.let {
        putExtra("senior_schedule", Gson().toJson(schedule))
    }
}
