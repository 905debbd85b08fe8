package com.skt.nugumobilebase.device.model.network

import com.skt.nugumobilebase.device.data.DeviceFeatureData

import i.a.s

import retrofit2.z.f_2
import retrofit2.z.t

interface DeviceFeatureApiInterface {
    /**
     * The flag is sent as the "opensdk" query value, true or false.
     */
    @f_2("auth/app/poc")
    fun getDeviceFeatureList(@t("opensdk") withOpenSdkPoc: Boolean): s<DeviceFeatureData>
}
