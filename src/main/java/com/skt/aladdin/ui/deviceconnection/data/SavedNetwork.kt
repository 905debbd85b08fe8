/*
 * Describes a saved Wi-Fi network; level is a body property, so equals and copy ignore it.
 */
package com.skt.aladdin.ui.deviceconnection.data

import androidx.annotation.Keep
import com.skt.aladdin.util.containsAny
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class SavedNetwork(
    val bssid: String,
    val ssid: String,
    val eap: Int?,
    val eapPhase2: Int?,
    val name: String? = null,
    val password: String? = null,
    val capabilities: String,
    val hiddenSsid: Boolean? = false
) {
    @field:ServerQualifier
    var level: Int = -100

    /**
     * Checks capabilities for PSK, WEP or EAP, ignoring case.
     */
    fun isSecure() =
        capabilities.containsAny("PSK", "WEP", "EAP", ignoreCase = true)
}
