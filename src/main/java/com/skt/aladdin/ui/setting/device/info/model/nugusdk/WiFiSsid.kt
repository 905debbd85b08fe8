/*
 * Holds only a network ssid as a required non-null string.
 */
package com.skt.aladdin.ui.setting.device.info.model.nugusdk

import androidx.annotation.Keep

@Keep
data class WiFiSsid(
    val ssid: String
)
