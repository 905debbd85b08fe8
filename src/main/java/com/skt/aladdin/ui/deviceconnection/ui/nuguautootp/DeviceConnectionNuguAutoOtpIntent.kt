/*
 * Builds the intent that opens the code-entry device connection screen from any DeviceActivity.
 */
package com.skt.aladdin.ui.deviceconnection.ui.nuguautootp

import android.content.Intent
import com.skt.aladdin.ui.di.DeviceActivity

fun DeviceActivity.deviceConnectionNuguAutoOtpIntent(): Intent =
    newIntent(DeviceConnectionNuguAutoOtpActivity::class.java)
