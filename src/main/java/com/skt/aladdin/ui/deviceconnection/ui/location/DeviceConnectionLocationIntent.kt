/*
 * Builds, through DeviceActivity's newIntent, the Intent that opens
 * DeviceConnectionLocationActivity.
 */
package com.skt.aladdin.ui.deviceconnection.ui.location

import android.content.Intent
import com.skt.aladdin.ui.di.DeviceActivity

fun DeviceActivity.deviceConnectionLocationIntent(): Intent = newIntent(DeviceConnectionLocationActivity::class.java)
