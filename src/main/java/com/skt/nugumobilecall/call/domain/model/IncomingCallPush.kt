package com.skt.nugumobilecall.call.domain.model

import androidx.annotation.Keep

/**
 * 수신 통화 푸시 메시지를 매핑하기 위한 VO 클래스
 */
@Keep
data class IncomingCallPush(
    val user: User?,
    val device: Device?,
    val domain: String?,
    val sessionId: String?,
    val address: List<String>?,
    val domainRaw: String?,
    val type: Type?
)
