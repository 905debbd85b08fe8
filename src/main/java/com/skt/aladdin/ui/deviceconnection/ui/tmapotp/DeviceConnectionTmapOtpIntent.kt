/*
 * Builds the Intent that opens DeviceConnectionTmapOtpActivity from any DeviceActivity.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tmapotp

import android.content.Intent
import com.skt.aladdin.ui.di.DeviceActivity

fun DeviceActivity.deviceConnectionTmapOtpIntent(): Intent = newIntent(DeviceConnectionTmapOtpActivity::class.java)
