/*
 * Holds the device, user, token and Wi-Fi data for the connection flow, and encrypt produces a
 * copy with its string fields AES-encrypted under the given key. @Keep stops code shrinking from
 * removing or renaming these types and their members.
 */
package com.skt.aladdin.ui.deviceconnection.data

import androidx.annotation.Keep
import lib.security.crypto.aes.base.AESCrypto

@Keep
data class ApAppInfo(
    val deviceId: String,
    val userId: String,
    val deviceRefreshToken: String?,
    val authCode: String?,
    val wifiInfo: WifiInfo,
    val encrypted: Boolean = true,
    val mode: String = ModeType.CONNECTION.typeName,
    val refreshToken: String?
) {
    @Keep
    data class WifiInfo(
        val ssid: String,
        val bssid: String?,
        val eap: Int?,
        val eapPhase2: Int?,
        val name: String?,
        val password: String?,
        val hiddenSsid: Boolean?,
        val capabilities: String?
    )

    @Keep
    enum class ModeType(val typeName: String) {
        CONNECTION("connection"),
        WIFI_SETTING("wifi_setting")
    }

    /**
     * Returns a new instance and leaves this one unchanged. Null fields stay null, and eap,
     * eapPhase2, hiddenSsid, capabilities and mode are copied as they are. The encrypted flag is
     * set but never read, so each call encrypts the current values again.
     */
    fun encrypt(enc: String): ApAppInfo {
        return copy(
            deviceId = AESCrypto.encrypt(enc, deviceId),
            userId = AESCrypto.encrypt(enc, userId),
            deviceRefreshToken = deviceRefreshToken?.let { AESCrypto.encrypt(enc, it) },
            authCode = authCode?.let { AESCrypto.encrypt(enc, it) },
            wifiInfo = this.wifiInfo.copy(
                ssid = AESCrypto.encrypt(enc, this.wifiInfo.ssid),
                bssid = this.wifiInfo.bssid?.let { AESCrypto.encrypt(enc, it) },
                name = this.wifiInfo.name?.let { AESCrypto.encrypt(enc, it) },
                password = this.wifiInfo.password?.let { AESCrypto.encrypt(enc, it) },
            ),
            encrypted = true,
            refreshToken = this.refreshToken?.let { AESCrypto.encrypt(enc, it) }
        )
    }
}
