/*
 * Builds the Intent that opens SettingHotspotActivity for one device, passing the device id as
 * "extra_device_id".
 */
package com.skt.aladdin.ui.setting.device.hotspot

import android.content.Context
import android.content.Intent

fun Context.settingHotspotIntent(deviceId: String) = Intent(this, SettingHotspotActivity::class.java)
    .apply {
        putExtra("extra_device_id", deviceId)
    }
