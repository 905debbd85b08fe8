/*
 * Retrofit declarations for the call backend: user lookup, app-device update and two validation
 * endpoints. Calls that return a body use Single, and those where only success or failure matters
 * use Completable.
 */
package com.skt.nugumobilecall.network

import com.skt.nugumobilecall.model.AppDevice
import com.skt.nugumobilecall.model.CallUserInfo
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

internal interface CallService {

    @POST("call/users/mdn")
    fun getCallUserInfo(@Header("Device-Id") deviceId: String): Single<CallUserInfo>

    /**
     * Same endpoint as the overload above, but also sends the App-UUID header.
     */
    @POST("call/users/mdn")
    fun getCallUserInfo(@Header("Device-Id") deviceId: String, @Header("App-UUID") appUuid: String): Single<CallUserInfo>

    @PUT("auth/devices/nuguApp")
    fun updateAppDevice(): Single<AppDevice>

    @POST("call/validations/nickname")
    fun validateNickname(@Body param: HashMap<String, Any>): Completable

    @POST("call/validations/contact")
    fun validateMdn(@Body param: Map<String, String>): Completable
}
