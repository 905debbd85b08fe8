/*
 * Holds a device's auth token, ids and type code, with optional server time and user id.
 */
package com.skt.nugumobilecall.model

import androidx.annotation.Keep

@Keep
data class AppDevice(
    val authToken: String,
    val deviceId: String,
    val deviceTypeCode: String,
    val serverCurrentTimeMillis: Long?, // 서버시간
    val userId: String?
)
