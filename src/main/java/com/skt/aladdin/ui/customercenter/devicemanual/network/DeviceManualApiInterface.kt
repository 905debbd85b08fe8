/*
 * Declares the Retrofit endpoint that reads device manual data with one GET, delivered as an Rx
 * Single.
 */
package com.skt.aladdin.ui.customercenter.devicemanual.network

import com.skt.aladdin.ui.customercenter.devicemanual.model.DeviceManualData
import io.reactivex.Single
import retrofit2.http.GET

internal interface DeviceManualApiInterface {
    @GET("auth/app/poc/manual")
    fun getDeviceManual(): Single<DeviceManualData>
}
