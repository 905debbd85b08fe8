/*
 * Builds an explicit intent that opens the voice order device list screen.
 */
package com.skt.aladdin.ui.setting.voiceorder.devicelist

import android.content.Context
import android.content.Intent

fun Context.settingVoiceOrderDeviceListIntent(): Intent {
    return Intent(this, SettingVoiceOrderDeviceListActivity::class.java)
}
