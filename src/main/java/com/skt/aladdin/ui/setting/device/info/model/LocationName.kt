/*
 * Holds a full address together with its three region parts, none of them nullable.
 */
package com.skt.aladdin.ui.setting.device.info.model

import androidx.annotation.Keep

@Keep
data class LocationName(
    val fullAddress : String,
    val cityDo : String,
    val guGun : String,
    val dong : String,
)
