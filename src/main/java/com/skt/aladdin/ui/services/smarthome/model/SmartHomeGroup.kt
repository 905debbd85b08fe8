/*
 * Describes a smart-home group with a required id, an optional name and icon, and a device list
 * that defaults to empty.
 */
package com.skt.aladdin.ui.services.smarthome.model

import androidx.annotation.Keep

@Keep
data class SmartHomeGroup(
    val id: Long,
    val friendlyName: String? = null,
    val icon: SmartHomeGroupIcon? = null,
    val smartHomeDevices: List<SmartHomeDevice> = emptyList()
) {
    /**
     * Both icon fields are non-null, unlike the group's optional name and icon.
     */
    @Keep
    data class SmartHomeGroupIcon(
        val id: String,
        val url: String
    )
}
