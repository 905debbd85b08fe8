/*
 * Holds a hotspot's SSID, password and device ID for the hotspot API.
 */
package com.skt.aladdin.ui.setting.device.hotspot.model

import androidx.annotation.Keep

@Keep
data class HotspotItem(val ssid: String?, val ssidPw: String? = null, val deviceId: String? = null)
