package com.skt.aladdin.ui.services.emergency.model

import androidx.annotation.Keep

/**
 * 긴급 알림 관련 객체
 */

@Keep
data class EmergencyNotification (
    // 긴급알림 출동 메세지 내용
    val emergencyMessageContent: String? = null,
    // 긴급 알림 수신자 상세 정보
    val emergencyReceiverList: List<EmergencyNotificationReceiver>? = null
)
