/*
 * Retrofit interface for the device gateway. Its paths resolve against the base URL of the
 * Retrofit that creates it, and both calls return RxJava Singles.
 */
package com.skt.nugumobilebase.nugusdk.api

import com.skt.nugumobilebase.nugusdk.data.context.DeviceContextResponse
import com.skt.nugumobilebase.nugusdk.data.directive.DeviceDirectiveData
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DeviceGatewayApiService {

    /**
     * deviceId is URL-encoded and substituted into the path.
     */
    @GET("setting/deviceGateway/context/{deviceId}")
    fun getDeviceContext(@Path("deviceId") deviceId: String): Single<DeviceContextResponse>

    /**
     * The directive is serialized as the JSON request body by the Gson converter.
     */
    @POST("setting/deviceGateway/directive")
    fun postDirective(@Body directive: DeviceDirectiveData): Single<ResponseBody>
}
