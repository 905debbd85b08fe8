/*
 * Builds the Intent that opens DeviceConnectionSearchActivity through the activity's newIntent
 * helper.
 */
package com.skt.aladdin.ui.deviceconnection.ui.search

import android.content.Intent
import com.skt.aladdin.ui.di.DeviceActivity

fun DeviceActivity.deviceConnectionSearchIntent(): Intent =
    newIntent(DeviceConnectionSearchActivity::class.java)
