/*
 * Routes device setting reads and writes either to the settings API or, for devices whose
 * isUseNuguSDK() is true, to "DeviceFeature" directives sent through the device gateway. Gateway
 * writes send a "Set" directive and parse the returned JSON string with Gson. They then swap the
 * parsed result for emptyBody(), so both paths return Single<ResponseBody>. Reads for gateway
 * devices zip three requests and mark the device disconnected when a gateway reply reports
 * NOT_FOUND or TIMEOUT. Nickname changes and updateDeviceInfo always use the settings API.
 */
package com.skt.aladdin.ui.setting.device.info

import android.location.Location
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.setting.device.info.model.SettingDeviceInfo
import com.skt.aladdin.ui.setting.device.info.model.WakeupWord
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.DeviceInfoExtraGetPayload
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.DeviceInfoExtraPostPayload
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.OtaResponse
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.ResponseFailEffect
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.ResponseSuccessEffect
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.WakeupEffect
import com.skt.aladdin.ui.setting.device.info.network.SettingDeviceInfoRepository
import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.nugusdk.api.emptyBody
import com.skt.nugumobilebase.nugusdk.data.context.common.ResultCode
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.DeviceInfo
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.LocationData
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.SupportFeature
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.WakeUpWordData
import com.skt.nugumobilebase.nugusdk.data.directive.DirectiveResultData
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import okhttp3.ResponseBody

/**
 * Holds no state of its own beyond the three injected collaborators, so each call builds a fresh
 * Single and nothing is shared between calls.
 */
class DeviceInfoRepository(private val api: SettingDeviceInfoRepository
                           , private val deviceGatewayApi: DeviceGatewayClient
                           , private val mapper: SettingDeviceInfoMapper) {

    fun setWakeupWord(device: UserDevice, word: WakeupWord): Single<ResponseBody> {
        return if (device.isUseNuguSDK()) {
            postWakeupWord(device, word)
        } else {
            api.changeWakeUpWord(word.wakeupWord, device.deviceId)
        }
    }

    /**
     * Delegates straight to api.deleteDevice, passing deviceType through as given, possibly null,
     * with no gateway branch.
     */
    fun updateDeviceInfo(deviceId: String, deviceType: String?): Single<ResponseBody> {
        return api.deleteDevice(deviceId, deviceType)
    }

    fun getSettingDeviceInfo(device: UserDevice): Single<SettingDeviceInfo> {

        // Nugu auto devices take the plain settings path even when they use the SDK, so they never
        // query the gateway.
        return if (device.isUseNuguSDK() && !device.isNuguAuto()) {
            // zip emits only after all three Singles succeed, and an error from any one of them
            // fails the whole result.
            Singles.zip(
                api.getSettingDeviceInfo(device)
                , deviceGatewayApi.getDeviceContext(device.deviceId)
                , fetchExtraFeatures(device)
            ).map {
                val settingDeviceInfo: SettingDeviceInfo = it.first
                val deviceContextResponse = it.second
                val directiveResultData = it.third

                // Compares the raw result strings with enum names, so a TIMEOUT from the context
                // call alone sets isDisconnected to true even when the feature query succeeded.
                settingDeviceInfo.isDisconnected =
                    deviceContextResponse.result in arrayOf(ResultCode.NOT_FOUND.name, ResultCode.TIMEOUT.name)
                            || directiveResultData.result in arrayOf(ResultCode.NOT_FOUND.name, ResultCode.TIMEOUT.name)

                // When disconnected, the settings object is returned with only the flag changed,
                // and no gateway data is merged into it.
                if (!settingDeviceInfo.isDisconnected) {
                    mapper.toSettingDeviceInfo(
                        deviceInfo = settingDeviceInfo,
                        contextResponse = deviceContextResponse,
                        directiveResultData = directiveResultData
                    )
                } else {
                    settingDeviceInfo
                }
            }
        } else {
            api.getSettingDeviceInfo(device)
        }
    }

    fun setDeviceNickname(deviceNickName: String, device: UserDevice): Single<ResponseBody> {
        return api.updateDeviceNickName(deviceNickName, device)
    }

    fun setDeviceLocation(location: Location, device: UserDevice): Single<ResponseBody> {
        return if (device.isUseNuguSDK()) {
            // Resolves the coordinates to a fullAddress first, then sends latitude as x and
            // longitude as y, both as strings, together with that address.
            api.getLocationName(location.latitude, location.longitude)
                .map { it.fullAddress }
                .flatMap { locationName ->
                    postLocation(device.deviceId, location.latitude.toString(), location.longitude.toString(), locationName)
                }
        } else {
            api.updateDeviceLocation(location.latitude, location.longitude, device)
        }
    }

    /**
     * On the gateway path only the flag matching targetBeepType is sent. On the settings path all
     * three flags are sent together.
     */
    fun setBeepType(device: UserDevice, enableWakeupEffect: Boolean, enableSuccessEffect: Boolean, enableFailEffect: Boolean, targetBeepType: SupportFeature): Single<ResponseBody> {
        return if (device.isUseNuguSDK()) {
            setEffectFeature(device.deviceId, enableWakeupEffect, enableSuccessEffect, enableFailEffect, targetBeepType)
        } else {
            api.updateUserBeeps(device.deviceId, enableWakeupEffect, enableSuccessEffect, enableFailEffect)
        }
    }


    fun setOtaStatus(device: UserDevice, otaStatus: Boolean): Single<ResponseBody> {
        return if (device.isUseNuguSDK()) {
            postOtaState(device, otaStatus)
        } else {
            api.updateUserOtaTts(device.deviceId, otaStatus)
        }
    }


    /* nugu sdk apis */
    private fun postWakeupWord(device: UserDevice, word: WakeupWord): Single<ResponseBody> {
        // Sends only the wakeupName inside a DeviceInfo payload, and the rest of DeviceInfo stays
        // at its defaults.
        return deviceGatewayApi.sendDirectiveWithResult(device.deviceId, "Set", "DeviceFeature", payload = DeviceInfo(
            wakeup = WakeUpWordData(word.wakeupName)
        )).map {
            // getParameterized rebuilds DirectiveResultData<DeviceInfo> at runtime so Gson can
            // read the generic field. The parsed resultData is then dropped, so the parse only
            // matters for turning malformed JSON into an error.
            Gson().fromJson<DirectiveResultData<DeviceInfo>>(it, TypeToken.getParameterized(DirectiveResultData::class.java, object : TypeToken<DeviceInfo>() {}.type).type)
                .resultData
        }.map {
            emptyBody()
        }
    }

    /**
     * Asks the device for seven features in one "Get" directive and returns the parsed reply
     * whole. Its result string is what getSettingDeviceInfo checks for NOT_FOUND or TIMEOUT.
     */
    private fun fetchExtraFeatures(device: UserDevice): Single<DirectiveResultData<DeviceInfoExtraGetPayload>> {
        return deviceGatewayApi.sendDirectiveWithResult(
            device.deviceId,
            "Get",
            "DeviceFeature",
            payload = DeviceInfoExtraPostPayload(
                requestFeatures = listOf(
                    SupportFeature.WAKEUP_EFFECT.name,
                    SupportFeature.RESPONSE_EFFECT.name,
                    SupportFeature.RESPONSE_FAIL_EFFECT.name,
                    SupportFeature.OTA.name,
                    SupportFeature.WIFI.name,
                    SupportFeature.HOTSPOT.name,
                    SupportFeature.USER_THEME.name
                )
            )
        ).map { resultString ->
            Gson().fromJson<DirectiveResultData<DeviceInfoExtraGetPayload>>(resultString, TypeToken.getParameterized(DirectiveResultData::class.java, object : TypeToken<DeviceInfoExtraGetPayload>() {}.type).type)
        }
    }

    private fun setEffectFeature(deviceId: String, wakeupEffect: Boolean, responseEffect: Boolean, responseFailEffect: Boolean, feature: SupportFeature): Single<ResponseBody> {
        // Only the three effect features build a payload. Any other feature yields null and falls
        // through to Single.error(NuguException()), so OTA, for example, fails without any request
        // being made.
        return when(feature) {
            SupportFeature.WAKEUP_EFFECT -> DeviceInfoExtraGetPayload(wakeupEffect = WakeupEffect(wakeupEffect))
            SupportFeature.RESPONSE_EFFECT -> DeviceInfoExtraGetPayload(responseEffect = ResponseSuccessEffect(responseEffect))
            SupportFeature.RESPONSE_FAIL_EFFECT -> DeviceInfoExtraGetPayload(responseFailEffect = ResponseFailEffect(responseFailEffect))
            else -> null
        }?.let { payload ->
            deviceGatewayApi.sendDirectiveWithResult(deviceId, "Set", "DeviceFeature", payload = payload).map {
                // The reply is parsed as the same payload type that was sent, and its content is
                // discarded in favour of an empty body.
                Gson().fromJson<DirectiveResultData<DeviceInfoExtraGetPayload>>(it, TypeToken.getParameterized(DirectiveResultData::class.java, object : TypeToken<DeviceInfoExtraGetPayload>() {}.type).type)
                    .resultData
            }.map {
                emptyBody()
            }
        } ?: Single.error(NuguException())
    }

    /**
     * The x, y and address values go unchanged into LocationData, and nothing is parsed or
     * validated before the directive is sent.
     */
    private fun postLocation(deviceId: String, x: String, y: String, address: String): Single<ResponseBody> {
        return deviceGatewayApi.sendDirectiveWithResult(deviceId, "Set", "DeviceFeature", payload = DeviceInfo(
            location = LocationData(x, y, address)
        )).map {
            // Parses the reply as DirectiveResultData<LocationData>, even though the request
            // payload was a DeviceInfo.
            Gson().fromJson<DirectiveResultData<LocationData>>(it, TypeToken.getParameterized(DirectiveResultData::class.java, object : TypeToken<LocationData>() {}.type).type)
                .resultData
        }.map {
            emptyBody()
        }
    }

    private fun postOtaState(device: UserDevice, otaState: Boolean): Single<ResponseBody> {
        // The OTA flag travels in a DeviceInfoExtraGetPayload, the same type used for the effect
        // settings, with every other field left at its default.
        return deviceGatewayApi.sendDirectiveWithResult(device.deviceId, "Set", "DeviceFeature", payload = DeviceInfoExtraGetPayload(
            ota = OtaResponse(otaState)
        )).map {
            Gson().fromJson<DirectiveResultData<DeviceInfoExtraGetPayload>>(it, TypeToken.getParameterized(DirectiveResultData::class.java, object : TypeToken<DeviceInfoExtraGetPayload>() {}.type).type)
                .resultData
        }.map {
            // Callers only learn success or failure from this Single, because the device's reply
            // body is never passed on.
            emptyBody()
        }
    }
}
