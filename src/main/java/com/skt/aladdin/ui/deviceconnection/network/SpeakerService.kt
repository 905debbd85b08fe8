/*
 * Declares the speaker's own HTTP endpoints used by SpeakerRepository through the base URL in
 * SpeakerApiBase. The Wi-Fi setup calls send the access-token header along with an ApAppInfo body.
 */
package com.skt.aladdin.ui.deviceconnection.network

import com.skt.aladdin.ui.deviceconnection.data.ApAppInfo
import com.skt.aladdin.ui.deviceconnection.data.SpeakerDeviceInfo
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface SpeakerService {
    /**
     * The plain and secure Wi-Fi calls differ only in path. Both send and receive ApAppInfo.
     */
    @PUT("device/wifi")
    fun setWifiInfo(
        @Header("X-ALD-Access-Token") token: String,
        @Body info: ApAppInfo
    ) : Single<ApAppInfo>

    @PUT("device/wifi_secure")
    fun setSecureWifiInfo(
        @Header("X-ALD-Access-Token") token: String,
        @Body info: ApAppInfo
    ) : Single<ApAppInfo>

    /**
     * The token is nullable here. Retrofit leaves out a header whose value is null instead of
     * sending it.
     */
    @GET("device/info")
    fun getDeviceInfo(
        @Header("X-ALD-Access-Token") token: String?,
        @Header("Os-Type-Code") osTypeCode: String,
        @Header("App-Version") appVersion: String
    ): Single<SpeakerDeviceInfo>

}
