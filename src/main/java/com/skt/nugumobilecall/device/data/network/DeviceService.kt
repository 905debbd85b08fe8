/*
 * Declares the Retrofit endpoints for listing, reading and updating a user's devices, with paths
 * resolved against the base URL of the Retrofit instance that creates this interface.
 */
package com.skt.nugumobilecall.device.data.network

import com.skt.nugumobilecall.device.data.model.DeviceListResponse
import com.skt.nugumobilecall.device.domain.model.Device
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface DeviceService {
    @GET("call/users/devices")
    fun getDevices(): Single<DeviceListResponse>

    @GET("call/users/devices/{deviceId}")
    fun getDevice(@Path("deviceId") deviceId: String): Single<Device>

    /**
     * Unlike the other updates, the device id is sent in the body map rather than in the path.
     */
    @PUT("setting/devices/location")
    fun updateDeviceLocation(@Body params: HashMap<String, String>): Completable

    @PUT("call/users/devices/{deviceId}/nickname")
    fun updateDeviceNickname(
        @Path("deviceId") deviceId: String,
        @Body params: HashMap<String, Any>
    ): Single<Device>

    /**
     * Completes with no body, so callers get no server copy of the updated device.
     */
    @PUT("call/users/devices/{deviceId}/reception")
    fun updateDeviceReception(
        @Path("deviceId") deviceId: String,
        @Body params: HashMap<String, Any>
    ): Completable
}
