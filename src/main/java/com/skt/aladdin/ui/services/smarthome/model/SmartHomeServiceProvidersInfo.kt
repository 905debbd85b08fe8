/*
 * Describes the available smart home service providers, giving each one's name, type code,
 * connection flag, device count and image URL.
 */
package com.skt.aladdin.ui.services.smarthome.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class SmartHomeServiceProvidersInfo(
    val serviceProviders: List<ServiceProvider>
) {
    /**
     * Fields that are not supplied stay null, except connectionStatus, which defaults to false.
     */
    @Keep
    data class ServiceProvider(
        val serviceProviderName: String? = null,
        val serviceProviderTypeCode: String? = null,
        val connectionStatus: Boolean? = false,
        val numberOfDevices: Int? = null,
        val serviceProviderImageUrl: String? = null
    ) {
        @ServerQualifier
        enum class ContentProviderType(val code: String) {
            CP_SMH("CP_SMH"),
            CP_HUE("CP_HUE"),
            CP_LG("CP_LG"),
            CP_MIRO("CP_MIRO"),
            ;
        }
    }
}
