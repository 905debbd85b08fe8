/*
 * Builds the intent for FindDeviceDialogActivity; NEW_TASK permits starting it from a non-activity
 * context, SINGLE_TOP reuses an instance already on top.
 */
package com.skt.aladdin.ui.finddevice

import android.content.Context
import android.content.Intent

fun Context.findDeviceDialogIntent(): Intent = Intent(this, FindDeviceDialogActivity::class.java)
    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP }
