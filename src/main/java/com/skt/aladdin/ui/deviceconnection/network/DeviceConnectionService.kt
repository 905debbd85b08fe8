/*
 * Declares the device-connection server endpoints for Retrofit, each returning an RxJava Single.
 * DeviceConnectionRepository is the only caller shown, and it prepares the maps and bodies these
 * methods take.
 */
package com.skt.aladdin.ui.deviceconnection.network

import com.skt.aladdin.ui.deviceconnection.data.BtvDeviceInfo
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.data.GeneralOtpDeviceInfo
import com.skt.aladdin.ui.deviceconnection.data.SavedNetwork
import com.skt.aladdin.ui.deviceconnection.data.TmapOtp
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DeviceConnectionService {
    /**
     * Because encoded is true, callers must pass values that are already URL-encoded, as the
     * repository does.
     */
    @GET("auth/devices/status")
    fun getDeviceStatus(@QueryMap(encoded = true) parameters: HashMap<String, Any>): Single<CreateUserDevice>
    @POST("auth/devices")
    fun createUserDevice(@Body body: HashMap<String, Any>?): Single<CreateUserDevice>
    @GET("setting/devices/wifiNetworks")
    fun getSavedNetworks(): Single<List<SavedNetwork>>
    @GET("auth/otp")
    fun verifyGeneralOtp(@Query("otp") otp: String): Single<GeneralOtpDeviceInfo?>
    /**
     * Verification and device creation share this path and are told apart only by GET versus POST.
     * Both send the otp as the user_code query parameter.
     */
    @GET("auth/oauth/device/app")
    fun verifyNuguAutoOtp(@Query("user_code") otp: String): Single<GeneralOtpDeviceInfo>
    @POST("auth/oauth/device/app")
    fun createUserNuguAutoDevice(@Query("user_code") otp: String): Single<GeneralOtpDeviceInfo>
    @POST("auth/user/otp")
    fun verifyTmapOtp(@Body body: HashMap<String, String>): Single<TmapOtp>
    /**
     * This QueryMap is not marked encoded, so Retrofit URL-encodes the JSON string in the data
     * value.
     */
    @GET("integration/btv/device/info")
    fun getBtvDeviceInfo(@QueryMap parameters: HashMap<String, String>): Single<BtvDeviceInfo>
}
