package com.skt.nugumobilecall.call.domain.model

import androidx.annotation.Keep

/**
 * 기기 정보 모델
 * 
 * @property deviceId 기기 ID
 * @property deviceTypeCode 기기 타입 코드
 * @property nickname 기기 닉네임
 * @property deviceUniqueId 기기 고유 ID
 * @property userId 사용자 ID
 * @property profile 기기 프로필
 */
@Keep
data class Device(
    val deviceId: String?,
    val deviceTypeCode: String?,
    val nickname: String?,
    val deviceUniqueId: String?,
    val userId: String?,
    val profile: String?
)
