/*
 * Holds a hotspot's ssid and password, both required non-null strings.
 */
package com.skt.aladdin.ui.setting.device.info.model.nugusdk

import androidx.annotation.Keep

@Keep
data class Hotspot(
    val ssid: String,
    val password: String
)
