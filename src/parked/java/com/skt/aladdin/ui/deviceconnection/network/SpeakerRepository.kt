package com.skt.aladdin.ui.deviceconnection.network

import com.skt.aladdin.ui.deviceconnection.data.ApAppInfo
import com.skt.aladdin.ui.deviceconnection.data.SpeakerDeviceInfo
import com.skt.aladdin.util.toVersionNumber
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.common.AuthFailedException
import com.skt.nugumobilebase.common.ClientPlatform
import com.skt.nugumobilebase.ui2.networkSchedulersSingle
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Single

object SpeakerRepository : SpeakerApiBase() {
    private val service = retrofit.create(SpeakerService::class.java)

    fun getDeviceInfo(): Single<SpeakerDeviceInfo> {
        return networkSchedulersSingle(
            service.getDeviceInfo("", ClientPlatform.ANDROID.code, "3.6.0")
        )
    }
    private fun requestWifiInfo(info: ApAppInfo): Single<ApAppInfo> {
        return networkSchedulersSingle(service.setWifiInfo("", info.copy(isEncrypted = false)))
    }

    // Returns null when the secure endpoint can't be used, so the caller falls back to the plain one
    private fun requestSecureWifiInfo(info: ApAppInfo, versionCode: Int): Single<ApAppInfo>? {
        if (versionCode.toVersionNumber() < 1916) {
            return null
        } else {
            return DeviceInfo2.requestAccessToken()?.let { token ->
                try {
                    networkSchedulersSingle(service.setSecureWifiInfo("", info.encrypt(token)))
                } catch (exception: Exception) {
                    NuguLogger.logException(exception)
                    null
                }
            }
        }
    }

    fun connectWifi(
        deviceId: String,
        networkId: String?,
        networkName: String?,
        versionCode: Int,
        wifiInfo: ApAppInfo.WifiInfo,
        modeType: ApAppInfo.ModeType,
        localProvider: String?
    ): Single<ApAppInfo> {
        return DeviceInfo2.getDeviceId()?.let {
            val info = ApAppInfo(
                deviceId = deviceId,
                userId = it,
                networkId = networkId,
                networkName = networkName,
                wifiInfo = wifiInfo,
                isEncrypted = true,
                modeType = modeType.typeName,
                localProvider = localProvider
            )
            requestSecureWifiInfo(info, versionCode) ?: requestWifiInfo(info)
        } ?: Single.error(AuthFailedException())
    }
}
