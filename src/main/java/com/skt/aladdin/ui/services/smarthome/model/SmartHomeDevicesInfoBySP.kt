package com.skt.aladdin.ui.services.smarthome.model

import androidx.annotation.Keep

/**
 * 스마트홈 기기 정보 목록(서비스프로바이더별)
 */
@Keep
data class SmartHomeDevicesInfoBySP(
    val registered: List<SmartHomeDevice>? = null,  // 등록된 스마트홈기기목록
    val unregistered: List<SmartHomeDevice>? = null // 미등록된 스마트홈기기목록
)
