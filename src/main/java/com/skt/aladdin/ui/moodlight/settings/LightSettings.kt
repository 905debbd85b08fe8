package com.skt.aladdin.ui.moodlight.settings

/**
 * 무드등 설정 값
 */
data class LightSettings(
    val isActive: Boolean,
    val brightness: Long,
    val mode: String,
    val modeColor: String?,
)
