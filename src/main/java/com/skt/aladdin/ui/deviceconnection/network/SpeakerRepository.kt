package com.skt.aladdin.ui.deviceconnection.network

import com.skt.aladdin.ui.deviceconnection.data.ApAppInfo
import com.skt.aladdin.ui.deviceconnection.data.SpeakerDeviceInfo
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.common.AuthFailedException
import com.skt.nugumobilebase.common.ClientPlatform
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Single

/**
 * A singleton that sends calls to the speaker through SpeakerService. connectWifi builds the Wi-Fi
 * payload, tries the encrypted endpoint first and falls back to the plain one when the secure path
 * cannot be built.
 */
object SpeakerRepository : SpeakerApiBase() {
    private val service = retrofit.create(SpeakerService::class.java)

    fun getDeviceInfo(): Single<SpeakerDeviceInfo> {
        // The token and app-version headers are fixed values here, not taken from the caller.
        return service.getDeviceInfo("", ClientPlatform.ANDROID.code, "3.6.0").networkScheduler()
    }
    private fun requestWifiInfo(info: ApAppInfo): Single<ApAppInfo> {
        // The copy sets encrypted to false, so the plain request never claims encryption even
        // though connectWifi builds the info with encrypted set to true.
        return service.setWifiInfo("", info.copy(encrypted = false)).networkScheduler()
    }

    // Returns null when the secure endpoint can't be used, so the caller falls back to the plain one
    private fun requestSecureWifiInfo(info: ApAppInfo, versionCode: Int): Single<ApAppInfo>? {
        // For example, versionCode 1915 returns null and takes the plain path, while 1916 goes on
        // to try the secure endpoint.
        if (versionCode < 1916) {
            return null
        } else {
            // With no access token, let is skipped and the result is null, which also leads to the
            // plain endpoint.
            return DeviceInfo2.getAccessToken()?.let { token ->
                try {
                    // The try only covers encrypting and building the Single. A network error
                    // later comes out of the Single to the subscriber and does not trigger the
                    // plain fallback.
                    service.setSecureWifiInfo("", info.encrypt(token)).networkScheduler()
                } catch (exception: Exception) {
                    NuguLogger.logException(exception)
                    null
                }
            }
        }
    }

    fun connectWifi(
        deviceId: String,
        deviceRefreshToken: String?,
        authCode: String?,
        versionCode: Int,
        wifiInfo: ApAppInfo.WifiInfo,
        modeType: ApAppInfo.ModeType,
        refreshToken: String?
    ): Single<ApAppInfo> {
        // If there is no device id, no request is made and the caller gets an error Single
        // carrying AuthFailedException.
        return DeviceInfo2.getDeviceId()?.let {
            val info = ApAppInfo(
                deviceId = deviceId,
                userId = it,
                deviceRefreshToken = deviceRefreshToken,
                authCode = authCode,
                wifiInfo = wifiInfo,
                encrypted = true,
                mode = modeType.typeName,
                refreshToken = refreshToken
            )
            // Elvis falls back to the plain PUT only when the secure request could not be created.
            requestSecureWifiInfo(info, versionCode) ?: requestWifiInfo(info)
        } ?: Single.error(AuthFailedException())
    }
}
