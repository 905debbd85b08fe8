/*
 * Exposes the device manual endpoint through a repository whose API is created from the retrofit
 * instance of SecondaryServer.
 */
package com.skt.aladdin.ui.customercenter.devicemanual.network

import com.skt.aladdin.ui.customercenter.devicemanual.model.DeviceManualData
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class DeviceManualRepository : SecondaryServer() {
    private val api: DeviceManualApiInterface =
        retrofit.create(DeviceManualApiInterface::class.java)

    /**
     * Each call returns a new Single with networkScheduler applied, and nothing is cached between
     * fetches.
     */
    fun fetchDeviceManual(): Single<DeviceManualData> =
        api.getDeviceManual().networkScheduler()
}
