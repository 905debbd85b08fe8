/*
 * Builds the intent for DeviceConnectionNuguAutoListActivity; with FLAG_ACTIVITY_CLEAR_TOP,
 * activities above an existing instance are closed.
 */
package com.skt.aladdin.ui.deviceconnection.ui.nuguautolist

import android.content.Context
import android.content.Intent

fun Context.deviceNuguAutoListIntent(): Intent {
    return Intent(this, DeviceConnectionNuguAutoListActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
}
