/*
 * Holds latitude and longitude as nullable strings, not as parsed numbers.
 */
package com.skt.aladdin.ui.deviceconnection.data

import androidx.annotation.Keep

@Keep
data class LocationDeviceInfo(

    val latitude: String?,

    val longitude: String?,
)
