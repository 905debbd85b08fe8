/*
 * Declares the device-settings endpoints: a list GET, a per-device status GET and a per-device
 * control PUT. deviceId fills the {deviceId} path segment in the last two, and the PUT sends the
 * given map as its request body.
 */
package com.skt.aladdin.network.business.setting.device

import retrofit2.http.Body
import retrofit2.http.Path
import com.skt.aladdin.model.network.setting.device.DeviceStatus
import com.skt.aladdin.model.network.setting.device.UserDeviceList
import io.reactivex.Single
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.PUT

interface DeviceSettingService {

    @GET("setting/devices/v2")
    fun getDeviceList(): Single<UserDeviceList>

    @GET("setting/devices/{deviceId}/status")
    fun getDeviceStatus(@Path("deviceId") deviceId: String): Single<DeviceStatus>

    @PUT("setting/devices/{deviceId}/status/control")
    fun putDeviceStatus(
        @Path("deviceId") deviceId: String,
        @Body body: HashMap<String, Any>
    ): Single<ResponseBody>

}
