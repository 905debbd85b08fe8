/*
 * Wraps speaker device details; the version getters parse their strings again on every read.
 */
package com.skt.aladdin.ui.deviceconnection.data

import androidx.annotation.Keep

@Keep
data class SpeakerDeviceInfo(
    val deviceTypeCode: String? = null,
    val device: Device? = null,
) {
    /**
     * A missing device, a missing version or non-integer text such as "1.2" all yield 0.
     */
    val deviceFirmwareVersion: Int
        get() = device?.version?.toIntOrNull() ?: 0
    val deviceAppVersion: Int
        get() = device?.deviceAppVersion?.toIntOrNull() ?: 0

    @Keep
    data class Device(
        val deviceSerialNumber: String?,
        val version: String?,
        val deviceAppVersion: String? = null,
    )
}
