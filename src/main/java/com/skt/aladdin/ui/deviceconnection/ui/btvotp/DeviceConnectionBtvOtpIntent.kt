/*
 * Builds the intent for the otp screen; a given otp is prefilled and verified on open.
 */
package com.skt.aladdin.ui.deviceconnection.ui.btvotp

import android.content.Intent
import com.skt.aladdin.ui.di.DeviceActivity

fun DeviceActivity.deviceConnectionBtvOtpIntent(otp: String? = null): Intent =
    newIntent(DeviceConnectionBtvOtpActivity::class.java).apply {
        putExtra("otp", otp)
    }
