/*
 * Carries a device's type code, MAC address and stbId.
 */
package com.skt.aladdin.ui.deviceconnection.data

import androidx.annotation.Keep

@Keep
data class BtvDeviceInfo(
    val deviceTypeCode: String,
    val macAddr: String,
    val stbId: String
)
