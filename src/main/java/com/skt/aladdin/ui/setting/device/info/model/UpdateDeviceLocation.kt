/*
 * Pairs a device id with its latitude and longitude, both held as strings, not numbers.
 */
package com.skt.aladdin.ui.setting.device.info.model

import androidx.annotation.Keep

@Keep
data class UpdateDeviceLocation(
    val deviceLocationLatitudeValue: String,
    val deviceLocationLongitudeValue: String,
    val deviceId: String
)
