/*
 * Carries the user, device, token and Wi-Fi settings passed over a connection, as plain values or
 * as an AES-encrypted copy. fromWifiInfo builds the plain instance from an ApAppInfo.WifiInfo, and
 * encrypt derives a new instance from it, leaving the original unchanged. The encrypted flag tells
 * which of the two forms a given instance holds.
 */
package com.skt.aladdin.business.bluetooth.data.connection

import androidx.annotation.Keep

import com.skt.aladdin.ui.deviceconnection.data.ApAppInfo

import lib.security.crypto.aes.base.AESCrypto

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * userId and deviceId are required; every other string may be null. mode defaults to the
 * CONNECTION type name.
 */
@Keep
data class AppInfo(val userId: String,
                   val deviceId: String,
                   val deviceRefreshToken: String?,
                   val authCode: String?,
                   val tid: String?,
                   val ssid: String?,
                   val bssid: String?,
                   val eap: Int?,
                   val eapPhase2: Int?,
                   val name: String?,
                   val password: String?,
                   val encrypted: Boolean = false,
                   val hiddenSsid: Boolean?,
                   val capabilities: String?,

                   val mode: String = ModeType.CONNECTION.typeName,
                   val refreshToken: String?) {

    /**
     * Supplies the string values stored in mode.
     */
    @Keep
    enum class ModeType(val typeName: String) {
        CONNECTION("connection"),
        WIFI_SETTING("wifi_setting")
    }

    /**
     * Any of these exceptions from AESCrypto.encrypt propagates to the caller, and no partial copy
     * is returned.
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    /**
     * Each string field is passed to AESCrypto.encrypt with enc as the first argument. Nullable
     * strings are encrypted only when non-null, so null stays null. eap, eapPhase2, hiddenSsid,
     * capabilities and mode are copied unchanged, and the copy is flagged encrypted = true.
     */
    fun encrypt(enc: String) = AppInfo(AESCrypto.encrypt(enc, userId),
            AESCrypto.encrypt(enc, deviceId),
            deviceRefreshToken?.let { AESCrypto.encrypt(enc, it) },
            authCode?.let { AESCrypto.encrypt(enc, it) },
            tid?.let { AESCrypto.encrypt(enc, it) },
            ssid?.let { AESCrypto.encrypt(enc, it) },
            bssid?.let { AESCrypto.encrypt(enc, it) },
            eap,
            eapPhase2,
            name?.let { AESCrypto.encrypt(enc, it) },
            password?.let { AESCrypto.encrypt(enc, it) },
            encrypted = true ,
            hiddenSsid,
            capabilities,
            mode,
            refreshToken?.let { AESCrypto.encrypt(enc, it) })

    companion object {

        // If wifiInfo is null, every Wi-Fi field (ssid through capabilities) becomes null. The
        // result is always unencrypted, and typeName is stored as mode exactly as given, whether
        // or not it matches a ModeType value.
        fun fromWifiInfo(userId: String,
                         deviceId: String,
                         deviceRefreshToken: String?,
                         authCode: String?,
                         tid: String?,
                         wifiInfo: ApAppInfo.WifiInfo?,
                         typeName: String,
                         refreshToken: String?): AppInfo =
                AppInfo(userId,
                        deviceId,
                        deviceRefreshToken,
                        authCode,
                        tid,
                        wifiInfo?.ssid,
                        wifiInfo?.bssid,
                        wifiInfo?.eap,
                        wifiInfo?.eapPhase2,
                        wifiInfo?.name,
                        wifiInfo?.password,
                        false,
                        wifiInfo?.hiddenSsid,
                        wifiInfo?.capabilities,
                        typeName,
                        refreshToken)
    }
}
