package com.skt.nugumobilecall.contact.domain.model

import androidx.annotation.Keep

/**
 * 단말 주소록
 */
@Keep
data class OemContactEntity(
    val id: Long,
    val displayName: String?,
    val number: String,
    val type: String
)
