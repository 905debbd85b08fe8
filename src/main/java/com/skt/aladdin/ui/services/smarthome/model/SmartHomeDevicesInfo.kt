package com.skt.aladdin.ui.services.smarthome.model

import androidx.annotation.Keep

/**
 * 스마트홈 기기 정보 목록
 */
@Keep
data class SmartHomeDevicesInfo(
    val devices: List<SmartHomeDevice>? = null
)
