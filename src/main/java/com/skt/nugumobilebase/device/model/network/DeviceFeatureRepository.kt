/*
 * Fetches the device feature list through the Retrofit client inherited from SecondaryServer,
 * passing the opensdk flag and applying networkScheduler to the returned Single.
 */
package com.skt.nugumobilebase.device.model.network

import com.skt.nugumobilebase.device.data.DeviceFeatureData
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler

import io.reactivex.Single

class DeviceFeatureRepository : SecondaryServer() {

    /**
     * The API proxy is created once, when the repository is constructed.
     */
    private val deviceFeatureApi: DeviceFeatureApiInterface = retrofit.create(DeviceFeatureApiInterface::class.java)

    fun fetchDeviceFeatures(withOpenSdkPoc: Boolean): Single<DeviceFeatureData> {
        return deviceFeatureApi.getDeviceFeatureList(withOpenSdkPoc)
            .networkScheduler()
    }
}
