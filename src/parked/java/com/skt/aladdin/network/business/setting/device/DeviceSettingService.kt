package com.skt.aladdin.network.business.setting.device

import com.skt.aladdin.model.network.setting.device.DeviceStatus
import com.skt.aladdin.model.network.setting.device.UserDeviceList
import i.a.s
import java.util.HashMap
import l.j0
import retrofit2.z.f_2
import retrofit2.z.p

interface DeviceSettingService {

    @f_2("setting/devices/v2")
    fun getDeviceList(): s<UserDeviceList>

    /**
     * The name in the parameter annotation must match {deviceId} in the path.
     */
    @f_2("setting/devices/{deviceId}/status")
    fun getDeviceStatus(@retrofit2.z.s("deviceId") deviceId: String): s<DeviceStatus>

    /**
     * The caller chooses the body keys and values; nothing here restricts them.
     */
    @p("setting/devices/{deviceId}/status/control")
    fun putDeviceStatus(
        @retrofit2.z.s("deviceId") deviceId: String,
        @retrofit2.z.a body: HashMap<String, Any>
    ): s<j0>

}
