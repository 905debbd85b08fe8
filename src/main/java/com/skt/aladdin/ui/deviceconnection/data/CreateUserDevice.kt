/*
 * Holds a device registration record: four required identifiers plus three optional token or code
 * fields defaulting to null.
 */
package com.skt.aladdin.ui.deviceconnection.data

import androidx.annotation.Keep

@Keep
data class CreateUserDevice(
    val deviceId: String,
    val deviceTypeCode: String,
    val deviceUniqueId: String,
    val userId: String,
    val deviceRefreshToken: String? = null,
    val code: String? = null,
    val refreshToken: String? = null,
)
