/*
 * Builds an Intent that opens ThemeListActivity, passing the device id and the device type code as
 * string extras.
 */
package com.skt.aladdin.ui.setting.device.theme.list

import android.content.Context
import android.content.Intent

fun Context.themeListIntent(deviceId: String, deviceTypeCode: String): Intent =
    Intent(this, ThemeListActivity::class.java).also {
        it.putExtra("extra_device_id", deviceId)
        it.putExtra("extra_device_type_code", deviceTypeCode)
    }
