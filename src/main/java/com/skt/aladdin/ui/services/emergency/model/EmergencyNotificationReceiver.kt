package com.skt.aladdin.ui.services.emergency.model

import androidx.annotation.Keep

/**
 * 긴급 알림 수신자 상세 정보
 */
@Keep
data class EmergencyNotificationReceiver (
    // 이름
    var receiverName: String? = null,
    // 휴대폰번호
    var receiverPhoneNumber: String? = null
)
