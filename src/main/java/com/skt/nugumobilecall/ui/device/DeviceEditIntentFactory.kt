/*
 * Builds the Intent that opens DeviceEditActivity, carrying the device detail and a flag for
 * whether the edit follows verification.
 */
package com.skt.nugumobilecall.ui.device

import android.content.Context
import android.content.Intent
import com.skt.nugumobilecall.ui.device.model.DeviceDetail

fun Context.deviceEditIntent(device: DeviceDetail): Intent {
    // Sets fromVerification to false.
    return deviceEditIntent(device, false)
}

fun Context.deviceEditIntent(
    device: DeviceDetail,
    fromVerification: Boolean
): Intent {
    val targetIntent = Intent(this, DeviceEditActivity::class.java)
    targetIntent.putExtra("extra_device", device)
    targetIntent.putExtra("extra_from_verification", fromVerification)
    return targetIntent
}
