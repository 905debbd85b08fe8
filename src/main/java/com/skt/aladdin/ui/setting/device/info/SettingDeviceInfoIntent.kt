/*
 * Builds an Intent for SettingDeviceInfoActivity carrying the device ID, which may be null.
 */
package com.skt.aladdin.ui.setting.device.info

import android.content.Context
import android.content.Intent

fun Context.createSettingDeviceInfoIntent(deviceId: String?): Intent {
    return Intent(this, SettingDeviceInfoActivity::class.java).apply {
        putExtra("extra_setting_device_info_device_id", deviceId)
    }
}
