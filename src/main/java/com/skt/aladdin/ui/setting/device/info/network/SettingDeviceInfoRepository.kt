/*
 * Wraps SettingDeviceInfoApiService for the device settings screen. Each method turns plain
 * arguments or a UserDevice into the query map or body its endpoint expects, calls it, and passes
 * the resulting Single through networkScheduler before returning it. The service is created once
 * per repository from the retrofit inherited from SecondaryServer. The methods share no other
 * state, so they can be called in any order. Boolean flags go through toYesNo everywhere except
 * the OTA TTS setting, which sends the Boolean as is.
 */
package com.skt.aladdin.ui.setting.device.info.network

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.setting.device.info.model.LocationName
import com.skt.aladdin.ui.setting.device.info.model.SettingDeviceInfo
import com.skt.aladdin.ui.setting.device.info.model.UpdateDeviceLocation
import com.skt.aladdin.ui.setting.device.info.model.UpdateDeviceName
import com.skt.aladdin.ui.setting.device.info.voiceorder.VoiceOrderShop
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilebase.ui2.toYesNo

import io.reactivex.Single
import java.util.HashMap

import okhttp3.ResponseBody

class SettingDeviceInfoRepository : SecondaryServer() {
    /**
     * This initializer runs after SecondaryServer's constructor, so it uses whatever retrofit that
     * constructor has set up.
     */
    private val apiService: SettingDeviceInfoApiService =
        retrofit.create(SettingDeviceInfoApiService::class.java)

    fun changeWakeUpWord(wordValue: String, deviceId: String): Single<ResponseBody> {
        // The chosen wake-up word is sent together with the id of the device it applies to, both
        // as string values in the PUT body.
        val requestParam = hashMapOf("deviceId" to deviceId, "wakeupWord" to wordValue)
        return apiService.changeWakeUpWord(requestParam).networkScheduler()
    }

    fun deleteDevice(deviceId: String, deviceTypeCode: String?): Single<ResponseBody> {
        // deviceTypeCode may be null, which is why this map is typed as String to String? to
        // fit deleteDevice. A null code is left out of the query.
        val requestParam = hashMapOf<String, String?>("deviceId" to deviceId)
        if (deviceTypeCode != null) requestParam["deviceTypeCode"] = deviceTypeCode
        return apiService.deleteDevice(requestParam).networkScheduler()
    }

    fun getSettingDeviceInfo(device: UserDevice): Single<SettingDeviceInfo> {
        // Only deviceId is read from the UserDevice; its other fields play no part in this
        // request.
        return apiService.getSettingDeviceInfo(device.deviceId).networkScheduler()
    }

    fun getLocationName(
        latitude: Double,
        longitude: Double
    ): Single<LocationName> {
        // Coordinates go out as Double.toString text, so a latitude of 37.5 is sent as the query
        // value "37.5".
        val queries = hashMapOf(
            "latitude" to latitude.toString(),
            "longitude" to longitude.toString()
        )
        return apiService.getLocationName(queries).networkScheduler()
    }

    fun updateDeviceLocation(
        latitude: Double,
        longitude: Double,
        device: UserDevice
    ): Single<ResponseBody> {
        // Uses the same coordinate-to-string conversion as getLocationName and pairs the result
        // with the device id.
        val requestParam = UpdateDeviceLocation(
            latitude.toString(),
            longitude.toString(),
            device.deviceId
        )

        return apiService.updateDeviceLocation(requestParam).networkScheduler()
    }

    fun updateDeviceNickName(deviceNickName: String, device: UserDevice): Single<ResponseBody> {
        // Unlike the location update, the rename body also carries the user's external id and the
        // device type code, both taken from the UserDevice.
        val requestParam = UpdateDeviceName(
            deviceNickName,
            device.deviceId,
            device.userExternalId,
            device.deviceTypeCode
        )

        return apiService.updateDeviceNickName(requestParam).networkScheduler()
    }

    fun updateUserBeeps(
        deviceId: String, wakeupBeepYesno: Boolean,
        responseSuccessBeepYesno: Boolean,
        responseFailBeepYesno: Boolean
    ): Single<ResponseBody> {
        // Each of the three beep flags goes through toYesNo and becomes its own entry alongside
        // deviceId.
        val requestParam = hashMapOf<String, Any>(
            "deviceId" to deviceId,
            "wakeupBeepYesno" to wakeupBeepYesno.toYesNo(),
            "responseSuccessBeepYesno" to responseSuccessBeepYesno.toYesNo(),
            "responseFailBeepYesno" to responseFailBeepYesno.toYesNo()
        )

        return apiService.updateUserBeeps(requestParam).networkScheduler()
    }

    fun updateUserOtaTts(deviceId: String, useOtaTts: Boolean): Single<ResponseBody> {
        // useOtaTts is put in as the Boolean itself, without toYesNo, so the map is typed Any.
        val requestParam = hashMapOf<String, Any>(
            "deviceId" to deviceId,
            "useOtaTts" to useOtaTts
        )

        return apiService.updateUserOtaTts(requestParam).networkScheduler()
    }

    fun updateOrderSetting(
        orderType: VoiceOrderShop,
        deviceId: String,
        useYesno: Boolean
    ): Single<ResponseBody> {
        // One body serves every shop; only the endpoint chosen below differs.
        val requestParam = hashMapOf<String, Any>(
            "deviceId" to deviceId,
            "useYesno" to useYesno.toYesNo()
        )

        // Because this when is used as an expression over the enum, it must cover every
        // VoiceOrderShop constant, so a newly added constant fails to compile until it is mapped
        // to an endpoint here.
        val source = when (orderType) {
            VoiceOrderShop.ELEVEN_STREET -> apiService.updateCommercePaymentSetting(requestParam)
            VoiceOrderShop.DOMINO_BBQ -> apiService.updateCommerceDeliverySetting(requestParam)
            VoiceOrderShop.CJ_O_SHOPPING -> apiService.updateCJOShoppingPaymentSetting(requestParam)
            VoiceOrderShop.SK_STOA -> apiService.updateSKStoaPaymentSetting(requestParam)
        }

        // networkScheduler is applied once, to whichever Single the when selected.
        return source.networkScheduler()
    }
}
