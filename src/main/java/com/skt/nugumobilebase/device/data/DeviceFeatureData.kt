/*
 * Wraps a list of DeviceFeature entries under a single content field.
 */
package com.skt.nugumobilebase.device.data

import androidx.annotation.Keep

@Keep
data class DeviceFeatureData(val content: List<DeviceFeature>)
