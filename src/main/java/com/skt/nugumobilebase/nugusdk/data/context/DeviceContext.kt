package com.skt.nugumobilebase.nugusdk.data.context

import androidx.annotation.Keep

/**
 * DeviceContext
 *
 * @property supportedInterfaces Interface information that the device supports.
 */
@Keep
data class DeviceContext(
    val supportedInterfaces: SupportedInterfaces? = null
)
