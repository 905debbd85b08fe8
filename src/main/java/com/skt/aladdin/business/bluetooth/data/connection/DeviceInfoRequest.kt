/*
 * Request carrying the Wi-Fi setting flag; OS code and app version fall back to defaults.
 */
package com.skt.aladdin.business.bluetooth.data.connection

import androidx.annotation.Keep
import com.skt.nugumobilebase.common.ClientPlatform

@Keep
data class DeviceInfoRequest(
    val needWifiSetting: Boolean,
    val osTypeCode: String = ClientPlatform.ANDROID.code,
    val appVersion: String = "3.6.0"
)
