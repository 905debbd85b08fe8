/*
 * Device record read from and returned by the device endpoints; callReception, alive, deviceId and
 * requiredNicknameChange have no defaults.
 */
package com.skt.nugumobilecall.device.domain.model

import androidx.annotation.Keep

@Keep
data class Device(
    val callReception: Boolean,
    val alive: Boolean,
    val deviceId: String,
    val deviceTypeCode: String? = null,
    val nickname: String? = null,
    val deviceUniqueId: String? = null,
    val userId: String? = null,
    val requiredNicknameChange: Boolean,
    val image: String? = null,
    val deviceLocationValue: String? = null
)
