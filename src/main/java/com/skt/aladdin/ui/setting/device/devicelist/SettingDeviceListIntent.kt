/*
 * Builds the explicit intent that opens the device list screen.
 */
package com.skt.aladdin.ui.setting.device.devicelist

import android.content.Context
import android.content.Intent

fun Context.settingDeviceListActivity(): Intent {
    return Intent(this, SettingDeviceListActivity::class.java)
}
