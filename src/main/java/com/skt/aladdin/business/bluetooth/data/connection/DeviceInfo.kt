/*
 * Describes a device with a required type code, while every other field may be null.
 */
package com.skt.aladdin.business.bluetooth.data.connection

import androidx.annotation.Keep

@Keep
data class DeviceInfo(
    val deviceTypeCode: String,
    val userExternalId: String?,
    val deviceUniqueId: String?,
    val networkAvailable: Boolean?,
    val deviceAppVersion: String?
)
