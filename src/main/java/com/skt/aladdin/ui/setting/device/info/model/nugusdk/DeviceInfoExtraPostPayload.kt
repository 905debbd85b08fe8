/*
 * Carries a required list of feature names as plain strings, with no default.
 */
package com.skt.aladdin.ui.setting.device.info.model.nugusdk

import androidx.annotation.Keep

@Keep
data class DeviceInfoExtraPostPayload(
    val requestFeatures: List<String>
)
