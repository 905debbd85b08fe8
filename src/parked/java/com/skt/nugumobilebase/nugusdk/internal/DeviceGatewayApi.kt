package com.skt.nugumobilebase.nugusdk.internal

import i.a.s
import retrofit2.z.a
import retrofit2.z.f_2
import retrofit2.z.o

interface DeviceGatewayApi {
    @o("setting/deviceGateway/directive")
    fun postDirective(@a directive: DirectiveRequest): s<DirectiveResponse>

    /**
     * The deviceId argument replaces {deviceId} in the request path.
     */
    @f_2("setting/deviceGateway/context/{deviceId}")
    fun getDeviceContext(
        @retrofit2.z.s("deviceId") deviceId: String
    ): s<DeviceContextResponse>
}
