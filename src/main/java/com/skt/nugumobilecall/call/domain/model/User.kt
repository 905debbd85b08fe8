package com.skt.nugumobilecall.call.domain.model

import androidx.annotation.Keep

/**
 * 사용자 정보
 *
 * @property userId 사용자 ID
 * @property mdn 사용자 전화번호
 * @property nickname 사용자 닉네임
 * @property originalMdn 원본 전화번호
 * @property profile 사용자 프로필
 */
@Keep
data class User(
    val userId: String?,
    val mdn: String?,
    val nickname: String?,
    val originalMdn: String?,
    val profile: String?
)
