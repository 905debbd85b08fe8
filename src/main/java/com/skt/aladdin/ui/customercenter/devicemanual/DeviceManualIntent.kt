/*
 * Builds an explicit Intent that opens DeviceManualActivity from any Context.
 */
package com.skt.aladdin.ui.customercenter.devicemanual

import android.content.Context
import android.content.Intent

fun Context.deviceManualIntent() = Intent(this, DeviceManualActivity::class.java)
