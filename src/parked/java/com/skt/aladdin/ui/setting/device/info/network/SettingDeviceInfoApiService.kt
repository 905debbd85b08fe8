package com.skt.aladdin.ui.setting.device.info.network

import com.skt.aladdin.ui.setting.device.info.model.LocationName
import com.skt.aladdin.ui.setting.device.info.model.SettingDeviceInfo
import com.skt.aladdin.ui.setting.device.info.model.UpdateDeviceLocation
import com.skt.aladdin.ui.setting.device.info.model.UpdateDeviceName

import i.a.s

import java.util.HashMap

import l.j0

import retrofit2.z.f_2
import retrofit2.z.p
import retrofit2.z.u

/**
 * Paths are relative to the base URL the repository passes to createRetrofit, so each must be
 * written without a leading slash.
 */
interface SettingDeviceInfoApiService {
    /**
     * The {deviceId} placeholder is filled from deviceIdPath, so the name given in the annotation
     * must match it exactly.
     */
    @f_2("setting/devices/{deviceId}/v2")
    fun getSettingDeviceInfo(@retrofit2.z.s("deviceId") deviceIdPath: String): s<SettingDeviceInfo>

    @f_2("setting/common/geography")
    fun getLocationName(@u queries: HashMap<String, String>): s<LocationName>

    /**
     * Query values are typed String? because the repository may pass a null deviceTypeCode.
     */
    @retrofit2.z.b("auth/devices")
    fun deleteDevice(@u queries: HashMap<String, String?>?): s<j0>

    @p("setting/user/wakeup/word")
    fun changeWakeUpWord(@retrofit2.z.a params: HashMap<String, String>?): s<j0>

    @p("setting/devices/name")
    fun updateDeviceNickName(@retrofit2.z.a updateDeviceName: UpdateDeviceName?): s<j0>

    @p("setting/devices/location")
    fun updateDeviceLocation(@retrofit2.z.a params: UpdateDeviceLocation?): s<j0>

    @p("setting/user/ota-tts")
    fun updateUserOtaTts(@retrofit2.z.a params: HashMap<String, Any>): s<j0>

    @p("setting/user/beeps")
    fun updateUserBeeps(@retrofit2.z.a params: HashMap<String, Any>?): s<j0>

    /**
     * These four order endpoints all take the same deviceId and useYesno map built in
     * updateOrderSetting.
     */
    @p("integration/commerce/settings/payment")
    fun updateCommercePaymentSetting(@retrofit2.z.a params: HashMap<String, Any>?): s<j0>

    @p("integration/commerce/settings/delivery")
    fun updateCommerceDeliverySetting(@retrofit2.z.a params: HashMap<String, Any>?): s<j0>

    @p("integration/cjo/settings/payment")
    fun updateCJOShoppingPaymentSetting(@retrofit2.z.a params: HashMap<String, Any>?): s<j0>

    @p("integration/skstoa/settings/payment")
    fun updateSKStoaPaymentSetting(@retrofit2.z.a params: HashMap<String, Any>?): s<j0>
}
