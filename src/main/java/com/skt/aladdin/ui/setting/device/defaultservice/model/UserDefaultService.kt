/*
 * Groups a user's default services under an optional group type code.
 */
package com.skt.aladdin.ui.setting.device.defaultservice.model

import androidx.annotation.Keep

@Keep
data class UserDefaultService(
    val serviceGroupTypeCode: String? = null,
    val services: List<UserDefaultServiceInfo>,
)
