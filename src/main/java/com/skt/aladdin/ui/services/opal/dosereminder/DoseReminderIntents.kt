/*
 * Creates the intent that opens DoseReminderDetailActivity and attaches the given dose under
 * "dose_reminder" only when one is passed. Otherwise the intent carries no such extra.
 */
package com.skt.aladdin.ui.services.opal.dosereminder

import android.content.Context
import android.content.Intent
import com.skt.aladdin.ui.services.opal.dosereminder.data.Dose

fun Context.doseReminderDetailIntent(dose: Dose? = null): Intent = Intent(this, DoseReminderDetailActivity::class.java).apply {
    if (dose != null) {
        putExtra("dose_reminder", dose)
    }
}
