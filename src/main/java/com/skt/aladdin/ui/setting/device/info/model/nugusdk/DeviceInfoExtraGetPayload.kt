/*
 * Groups optional device settings sections into one payload; every property defaults to null, so
 * any subset can be supplied and absent sections stay null.
 */
package com.skt.aladdin.ui.setting.device.info.model.nugusdk

import androidx.annotation.Keep

@Keep
data class DeviceInfoExtraGetPayload(
    val wakeupEffect: WakeupEffect? = null,
    val responseEffect : ResponseSuccessEffect? = null,
    val responseFailEffect : ResponseFailEffect? = null,
    val ota : OtaResponse? = null,
    val wifi: WiFiSsid? = null,
    val hotspot: Hotspot? = null,
    val userTheme: UserTheme? = null
)
