/*
 * Gives callers three device-settings calls: listing devices, reading one device's status and
 * sending a status control change. Each one forwards to the Retrofit service built once from the
 * inherited client and applies networkScheduler to the result.
 */
package com.skt.aladdin.network.business.setting.device

import com.skt.aladdin.model.network.setting.device.DeviceStatus
import com.skt.aladdin.model.network.setting.device.UserDeviceList
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import java.util.HashMap
import okhttp3.ResponseBody

class DeviceSettingRepository : SecondaryServer() {
    private val service = retrofit.create(DeviceSettingService::class.java)

    fun fetchDeviceList(): Single<UserDeviceList> = service.getDeviceList().networkScheduler()

    fun fetchDeviceStatus(
        deviceId: String
    ): Single<DeviceStatus> = service.getDeviceStatus(deviceId).networkScheduler()

    /**
     * The map is passed on unchanged and becomes the body of the control PUT, so the caller
     * decides its keys.
     */
    fun putDeviceStatus(
        deviceId: String,
        body: HashMap<String, Any>
    ): Single<ResponseBody> = service.putDeviceStatus(
        deviceId, body
    ).networkScheduler()
}
