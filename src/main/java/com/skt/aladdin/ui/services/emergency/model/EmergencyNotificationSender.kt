package com.skt.aladdin.ui.services.emergency.model

/**
 * Starts with an empty sender number and failed phone authentication. Both fields are mutable
 * afterwards.
 */
data class EmergencyNotificationSender(
    var senderPhoneNumber: String = "",     // 긴급 번호 보내는 사람(발신자)
    var isPhoneAuthSuccess: Boolean = false  // 휴대폰 인증 성공
)
