package com.skt.nugumobilecall.call.domain.model

import androidx.annotation.Keep

/**
 * 대기 중인 나가는 통화 요청 정보
 */
@Keep
data class PendingOutCallRequest(
    val sessionId: String,
    val deviceName: String,
    val mdn: String,
    val expireAt: Long
)
