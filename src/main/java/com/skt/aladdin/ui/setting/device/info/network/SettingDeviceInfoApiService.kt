/*
 * Declares the Retrofit endpoints for the device settings screen. One GET reads a device's
 * settings by id, and another turns coordinates into a location name. One DELETE removes a device,
 * and the other nine calls are PUTs that send a body and hand back the raw ResponseBody. Every
 * call returns an RxJava Single, so no request goes out until a caller subscribes.
 */
package com.skt.aladdin.ui.setting.device.info.network

import com.skt.aladdin.ui.setting.device.info.model.LocationName
import com.skt.aladdin.ui.setting.device.info.model.SettingDeviceInfo
import com.skt.aladdin.ui.setting.device.info.model.UpdateDeviceLocation
import com.skt.aladdin.ui.setting.device.info.model.UpdateDeviceName

import io.reactivex.Single
import java.util.HashMap

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.QueryMap

interface SettingDeviceInfoApiService {
    /**
     * The deviceId segment is filled from deviceIdPath, and Retrofit URL-encodes it by default, so
     * it stays a single path segment.
     */
    @GET("setting/devices/{deviceId}/v2")
    fun getSettingDeviceInfo(@retrofit2.http.Path("deviceId") deviceIdPath: String): Single<SettingDeviceInfo>

    /**
     * Each map entry becomes one query parameter; the repository passes latitude and longitude
     * already converted to strings.
     */
    @GET("setting/common/geography")
    fun getLocationName(@QueryMap queries: HashMap<String, String>): Single<LocationName>

    /**
     * Query values are typed String? to fit the repository's map, which leaves a null
     * deviceTypeCode out.
     */
    @retrofit2.http.DELETE("auth/devices")
    fun deleteDevice(@QueryMap queries: HashMap<String, String?>?): Single<ResponseBody>

    @PUT("setting/user/wakeup/word")
    fun changeWakeUpWord(@retrofit2.http.Body params: HashMap<String, String>?): Single<ResponseBody>

    @PUT("setting/devices/name")
    fun updateDeviceNickName(@retrofit2.http.Body updateDeviceName: UpdateDeviceName?): Single<ResponseBody>

    @PUT("setting/devices/location")
    fun updateDeviceLocation(@retrofit2.http.Body params: UpdateDeviceLocation?): Single<ResponseBody>

    /**
     * Unlike the neighbouring PUTs, this body parameter is non-null, and the repository puts a
     * plain Boolean in it rather than a toYesNo value.
     */
    @PUT("setting/user/ota-tts")
    fun updateUserOtaTts(@retrofit2.http.Body params: HashMap<String, Any>): Single<ResponseBody>

    @PUT("setting/user/beeps")
    fun updateUserBeeps(@retrofit2.http.Body params: HashMap<String, Any>?): Single<ResponseBody>

    /**
     * These four order-setting PUTs take the same body shape, and the repository's
     * updateOrderSetting picks one of them per VoiceOrderShop.
     */
    @PUT("integration/commerce/settings/payment")
    fun updateCommercePaymentSetting(@retrofit2.http.Body params: HashMap<String, Any>?): Single<ResponseBody>

    @PUT("integration/commerce/settings/delivery")
    fun updateCommerceDeliverySetting(@retrofit2.http.Body params: HashMap<String, Any>?): Single<ResponseBody>

    @PUT("integration/cjo/settings/payment")
    fun updateCJOShoppingPaymentSetting(@retrofit2.http.Body params: HashMap<String, Any>?): Single<ResponseBody>

    @PUT("integration/skstoa/settings/payment")
    fun updateSKStoaPaymentSetting(@retrofit2.http.Body params: HashMap<String, Any>?): Single<ResponseBody>
}
