/*
 * Builds the Intent that opens the voice settings screen.
 */
package com.skt.aladdin.ui.setting.voice

import android.content.Context
import android.content.Intent

/**
 * A null deviceId is still stored as an extra, and the activity then falls back to other sources.
 */
fun Context.nuguVoiceSettingIntent(selectedVoiceCode: String = "", deviceId: String? = null): Intent =
    Intent(
        this,
        NuguVoiceSettingsActivity::class.java
    ).putExtra("selected_voice_code", selectedVoiceCode)
        .putExtra("device_id", deviceId)
