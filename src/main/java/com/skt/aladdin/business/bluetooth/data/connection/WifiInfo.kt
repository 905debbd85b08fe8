/*
 * Holds one scanned network's identity, signal level and capability text, from which both flags
 * are computed on each read.
 */
package com.skt.aladdin.business.bluetooth.data.connection

import androidx.annotation.Keep
import com.skt.aladdin.util.containsAny

@Keep
data class WifiInfo (
    val bssid: String? = null,
    val ssid: String,
    val level: Int,
    val capabilities: String
) {
    /**
     * Case-insensitive; "[WPA2-EAP-CCMP]" matches.
     */
    val isEnterprise: Boolean
        get() = capabilities.contains("-EAP-", true)

    /**
     * Any enterprise network also counts as secure, since "-EAP-" contains "EAP"; "[ESS]" alone is
     * not secure.
     */
    val isSecure: Boolean
        get() = capabilities.containsAny("PSK", "WEP", "EAP", ignoreCase = true)
}
