/*
 * Builds an Intent for DoseReminderTimePickerActivity, passing the times as a "dose_times"
 * string-array extra.
 */
package com.skt.aladdin.ui.services.opal.dosereminder

import android.content.Context
import android.content.Intent

fun Context.doseReminderTimePickerIntent(doseTimes: List<String>): Intent =
    Intent(this, DoseReminderTimePickerActivity::class.java).putExtra("dose_times", doseTimes.toTypedArray())
