/*
 * Response body for the device list endpoint, whose devices list may be null.
 */
package com.skt.nugumobilecall.device.data.model

import androidx.annotation.Keep
import com.skt.nugumobilecall.device.domain.model.Device

@Keep
data class DeviceListResponse(
    val devices: List<Device>?
)
