/*
 * Exposes the hotspot SSID calls by building the Retrofit interface from the retrofit instance
 * inherited from SecondaryServer. Each public method forwards to one endpoint and applies
 * networkScheduler to the returned Single.
 */
package com.skt.aladdin.ui.setting.device.hotspot.network

import com.skt.aladdin.ui.setting.device.hotspot.model.HotspotItem
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class HotspotNetworkApi : SecondaryServer() {

    /**
     * Runs after the superclass constructor, so the inherited retrofit is already set when this is
     * created.
     */
    private val hotspotApi = retrofit.create(HotspotApiInterface::class.java)

    fun saveHotspotInfo(hotspotItem: HotspotItem): Single<ResponseBody> {
        return hotspotApi.putHotspotInfo(hotspotItem).networkScheduler()
    }

    fun removeHotspotInfo(deviceId: String): Single<ResponseBody> {
        return hotspotApi.deleteHotspotInfo(deviceId).networkScheduler()
    }

    fun fetchHotspotInfo(deviceId: String): Single<HotspotItem> {
        return hotspotApi.getHotspotInfo(deviceId).networkScheduler()
    }
}
