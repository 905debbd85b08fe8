/*
 * Retrofit interface for the device gateway; each call returns a Single emitting one parsed
 * response or an error.
 */
package com.skt.nugumobilebase.nugusdk.internal

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface DeviceGatewayApi {
    /**
     * Sends the request object as the JSON body.
     */
    @POST("setting/deviceGateway/directive")
    fun postDirective(@Body directive: DirectiveRequest): Single<DirectiveResponse>

    /**
     * Retrofit URL-encodes deviceId before inserting it into the path.
     */
    @GET("setting/deviceGateway/context/{deviceId}")
    fun getDeviceContext(
        @retrofit2.http.Path("deviceId") deviceId: String
    ): Single<DeviceContextResponse>
}
