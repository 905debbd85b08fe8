/*
 * Declares the Retrofit calls for the hotspot SSID resource: GET takes the device ID as a query
 * parameter, PUT sends a HotspotItem as the request body, and DELETE puts the device ID in the
 * path.
 */
package com.skt.aladdin.ui.setting.device.hotspot.network

import com.skt.aladdin.ui.setting.device.hotspot.model.HotspotItem
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface HotspotApiInterface {
    @GET("setting/hotspot/ssid")
    fun getHotspotInfo(@Query("deviceId") deviceId: String): Single<HotspotItem>

    @PUT("setting/hotspot/ssid")
    fun putHotspotInfo(@Body hotspotItem: HotspotItem): Single<ResponseBody>

    /**
     * The deviceId argument fills the {deviceId} segment of the URL.
     */
    @DELETE("setting/hotspot/ssid/{deviceId}")
    fun deleteHotspotInfo(@retrofit2.http.Path("deviceId") deviceId: String): Single<ResponseBody>
}
