/*
 * Carries one voice's details: selection flags, thumbnail and preview fields, alarm-specific name,
 * description and thumbnail, and ticket and supported-ID lists.
 */
package com.skt.aladdin.ui.setting.voice.network.model

import androidx.annotation.Keep

@Keep
data class VoiceInfo(
    val code: String,
    val userSelect: Boolean,
    val isUserSelect: Boolean,
    val name: String,
    val desc: String,
    val thumb: String,
    val skmlVoice: String,
    val preview: String,
    val useAlarm: Boolean,
    val alarmVoiceName: String,
    val alarmDesc: String,
    val alarmThumb: String,
    val tickets: List<String>,
    val supportedPocIds: List<String>
)
