/*
 * Declares a Retrofit GET on auth/app/poc that sends the boolean as the opensdk query parameter
 * and emits one DeviceFeatureData.
 */
package com.skt.nugumobilebase.device.model.network

import com.skt.nugumobilebase.device.data.DeviceFeatureData

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface DeviceFeatureApiInterface {
    @GET("auth/app/poc")
    fun getDeviceFeatureList(@Query("opensdk") withOpenSdkPoc: Boolean): Single<DeviceFeatureData>
}
