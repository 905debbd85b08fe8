/*
 * Payload that ties a service provider type code to its list of notification settings.
 */
package com.skt.aladdin.ui.services.smarthome.model

import androidx.annotation.Keep

@Keep
data class SmartHomeNotification(
    val serviceProviderTypeCode: String,
    val settings: List<NotificationSetting>
) {
    /**
     * If type is not given it defaults to EMERGENCY, while on stays null.
     */
    @Keep
    data class NotificationSetting(
        val on: Boolean? = null,
        val type: String? = "EMERGENCY"
    )
}
