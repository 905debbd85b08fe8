package com.skt.nugumobilebase.device.model.network

import com.skt.nugumobilebase.device.data.DeviceFeatureData
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkSchedulersSingle

import i.a.s

class DeviceFeatureRepository : SecondaryServer() {

    /**
     * The API proxy is built once per repository from the inherited retrofit instance.
     */
    private val deviceFeatureApi: DeviceFeatureApiInterface = retrofit.b(DeviceFeatureApiInterface::class.java)

    /**
     * The flag is forwarded unchanged to the request.
     */
    fun fetchDeviceFeatures(withOpenSdkPoc: Boolean): s<DeviceFeatureData> {
        return deviceFeatureApi.getDeviceFeatureList(withOpenSdkPoc)
            .networkSchedulersSingle()
    }
}
