/*
 * Builds, through DeviceActivity's newIntent, the Intent that opens DeviceConnectionHelpActivity.
 */
package com.skt.aladdin.ui.deviceconnection.ui.help

import android.content.Intent
import com.skt.aladdin.ui.di.DeviceActivity

fun DeviceActivity.deviceConnectionHelpIntent(): Intent = newIntent(DeviceConnectionHelpActivity::class.java)
