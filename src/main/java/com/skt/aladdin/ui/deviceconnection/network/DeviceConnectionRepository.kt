/*
 * Builds request parameters for the device-connection endpoints and hands them to
 * DeviceConnectionService, which is created from the retrofit instance inherited from
 * SecondaryServer. Each method returns the service's RxJava Single after passing it through
 * networkScheduler, so no request is sent until a caller subscribes. Some calls URL-encode or
 * JSON-encode their values here because the matching service method declares how Retrofit treats
 * the map. Null optional arguments are either left out of the map or replaced with fixed defaults,
 * depending on the call.
 */
package com.skt.aladdin.ui.deviceconnection.network

import com.google.gson.Gson
import com.skt.aladdin.ui.deviceconnection.data.BtvDeviceInfo
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.data.GeneralOtpDeviceInfo
import com.skt.aladdin.ui.deviceconnection.data.LocationDeviceInfo
import com.skt.aladdin.ui.deviceconnection.data.SavedNetwork
import com.skt.aladdin.ui.deviceconnection.data.TmapOtp
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import java.net.URLEncoder

class DeviceConnectionRepository : SecondaryServer() {
    private val service: DeviceConnectionService = retrofit.create(DeviceConnectionService::class.java)

    fun getDeviceStatus(deviceUniqueId: String?, deviceTypeCode: String): Single<CreateUserDevice> {
        val parameters = HashMap<String, Any>()
        // The values are encoded here because getDeviceStatus declares its QueryMap as already
        // encoded, so Retrofit does not encode them again. A null deviceUniqueId is left out of
        // the query entirely rather than being sent empty.
        if (deviceUniqueId != null) {
            parameters.put("deviceUniqueId", URLEncoder.encode(deviceUniqueId, "utf-8"))
        }
        parameters.put("deviceTypeCode", URLEncoder.encode(deviceTypeCode, "utf-8"))
        return retrofit.create(DeviceConnectionService::class.java).getDeviceStatus(parameters).networkScheduler()
    }

    fun createUserDevice(
        deviceUniqueId: String?,
        userExternalId: String?,
        deviceTypeCode: String,
        _latitude: String?,
        _longitude: String?
    ): Single<CreateUserDevice> {
        // userId comes from DeviceInfo2.getDeviceId(), with an empty value when that returns null.
        // Unlike getDeviceStatus, these values are not URL-encoded because they travel in a JSON
        // body.
        val parameters = hashMapOf<String, Any>(
            "userId" to (DeviceInfo2.getDeviceId() ?: ""),
            "deviceTypeCode" to deviceTypeCode
        )
        if (deviceUniqueId != null) {
            parameters["deviceUniqueId"] = deviceUniqueId
        }
        if (userExternalId != null) {
            parameters["userExternalId"] = userExternalId
        }

        // The coordinates are always sent: a null latitude or longitude is replaced by its fixed
        // default on its own, so passing only one coordinate mixes the caller's value with a
        // default.
        parameters["deviceLocationLatitudeValue"] = _latitude ?: "37.566653"
        parameters["deviceLocationLongitudeValue"] = _longitude ?: "126.978404"

        return retrofit.create(DeviceConnectionService::class.java).createUserDevice(parameters).networkScheduler()
    }

    fun getSavedNetworks(): Single<List<SavedNetwork>> {
        return service.getSavedNetworks().networkScheduler()
    }

    fun verifyGeneralOtp(otp: String): Single<GeneralOtpDeviceInfo?> {
        return service.verifyGeneralOtp(otp).networkScheduler()
    }

    fun verifyNuguAutoOtp(otp: String): Single<GeneralOtpDeviceInfo> {
        return service.verifyNuguAutoOtp(otp).networkScheduler()
    }

    fun createNuguAutoDevice(otp: String): Single<GeneralOtpDeviceInfo> {
        return retrofit.create(DeviceConnectionService::class.java).createUserNuguAutoDevice(otp).networkScheduler()
    }

    fun verifyTmapOtp(encryptedOtp: String, deviceTypeCode: String): Single<TmapOtp> {
        val parameters = HashMap<String, String>().apply {
            put("otp", encryptedOtp)
            put("deviceTypeCode", deviceTypeCode)
            // The flag is always Y, and the otp is forwarded exactly as the caller supplies it.
            put("encryptedYesno", "Y")
        }
        return service.verifyTmapOtp(parameters).networkScheduler()
    }

    fun getBtvDeviceInfo(otp: String, _latitude: String?, _longitude: String?): Single<BtvDeviceInfo> {
        // Location travels as one JSON string in the data query parameter. With Gson's default
        // settings, null fields are dropped, so a missing latitude or longitude is omitted from
        // the JSON rather than written as null.
        val parameters = hashMapOf<String, String>(
            "otp" to otp,
            "data" to Gson().toJson(LocationDeviceInfo(latitude = _latitude, longitude = _longitude))
        )
        return service.getBtvDeviceInfo(parameters).networkScheduler()
    }
}
