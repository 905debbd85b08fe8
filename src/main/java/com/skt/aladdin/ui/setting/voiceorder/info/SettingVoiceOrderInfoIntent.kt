/*
 * Builds the intent that opens SettingVoiceOrderInfoActivity, carrying the device id under the
 * extra key that the activity checks before the URI query.
 */
package com.skt.aladdin.ui.setting.voiceorder.info

import android.content.Context
import android.content.Intent

const val EXTRA_SETTING_DEVICE_INFO_DEVICE_ID = "extra_setting_device_info_device_id"

/**
 * 음성 주문 설정 화면 진입용 Intent
 */
fun Context.settingVoiceOrderInfoIntent(deviceId: String?): Intent {
    val intent = Intent(this, SettingVoiceOrderInfoActivity::class.java)
    intent.putExtra(EXTRA_SETTING_DEVICE_INFO_DEVICE_ID, deviceId)
    return intent
}
