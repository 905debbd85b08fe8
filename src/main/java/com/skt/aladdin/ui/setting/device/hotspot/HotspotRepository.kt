/*
 * Reads, saves and clears a device's hotspot SSID and password. Each public method checks
 * UserDevice.isUseNuguSDK(). If it is true, the method goes through a private ...ViaNugu helper,
 * which sends a directive through the device gateway, parses the JSON string reply with a parser
 * and maps the result with a mapper. Otherwise the method calls HotspotNetworkApi directly. The
 * mappers make both paths return the same Single type.
 */
package com.skt.aladdin.ui.setting.device.hotspot

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.setting.device.hotspot.model.HotspotItem
import com.skt.aladdin.ui.setting.device.hotspot.network.HotspotNetworkApi
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.DeviceInfoExtraGetPayload
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.DeviceInfoExtraPostPayload
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.Hotspot
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.nugusdk.api.emptyBody
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.SupportFeature
import com.skt.nugumobilebase.nugusdk.data.directive.DirectiveResultData
import io.reactivex.Single
import io.reactivex.functions.Function
import okhttp3.ResponseBody

class HotspotRepository(
    private val api: HotspotNetworkApi,
    private val deviceGatewayApi : DeviceGatewayClient
) {

    /**
     * Builds the HotspotItem for getHotspotViaNugu; the reply carries no device id, so the id of
     * the requested device comes in through the constructor.
     */
    @Suppress("SpellCheckingInspection")
    private class HotspotItemMapper(
        val deviceId : String
    ) : Function<DeviceInfoExtraGetPayload, HotspotItem> {
        override fun apply(payload: DeviceInfoExtraGetPayload): HotspotItem {
            // When the payload has no hotspot, ssid and ssidPw are both null while deviceId is
            // still set.
            return HotspotItem(ssid = payload.hotspot?.ssid, ssidPw = payload.hotspot?.password, deviceId = deviceId)
        }
    }

    /**
     * Drops the parsed payload so that the gateway path returns a Single<ResponseBody> like
     * api.saveHotspotInfo; the parser before it still fails the Single if the reply cannot be
     * read.
     */
    private object EmptyResponseMapper
        : Function<DeviceInfoExtraGetPayload, ResponseBody>{
        override fun apply(t: DeviceInfoExtraGetPayload): ResponseBody {
            return emptyBody()
        }
    }


    /**
     * Does the same after a reset, so the result matches api.removeHotspotInfo.
     */
    private object ResetResponseMapper
        : Function<DeviceInfoExtraGetPayload, ResponseBody>{
        override fun apply(t: DeviceInfoExtraGetPayload): ResponseBody {
            return emptyBody()
        }
    }


    // Each parser reads a DirectiveResultData JSON response and returns its payload.
    private object GetResponseParser
        : Function<String,DeviceInfoExtraGetPayload>{
        override fun apply(t: String): DeviceInfoExtraGetPayload {
            val gson = Gson()
            class GetResponseType : TypeToken<DeviceInfoExtraGetPayload>() {}

            // getParameterized builds the full DirectiveResultData<DeviceInfoExtraGetPayload> type
            // at runtime; with only DirectiveResultData::class.java, Gson would not know the type
            // of resultData and could not build a DeviceInfoExtraGetPayload.
            val parameterizedType: TypeToken<*> =
                TypeToken.getParameterized(
                    DirectiveResultData::class.java,
                    GetResponseType().type
                )

            val response: DirectiveResultData<DeviceInfoExtraGetPayload> =
                gson.fromJson<DirectiveResultData<DeviceInfoExtraGetPayload>>(t, parameterizedType.type)
            return response.resultData
        }
    }

    /**
     * Parses the reply to resetHotspotViaNugu the same way as GetResponseParser.
     */
    private object ResetResponseParser
        : Function<String,DeviceInfoExtraGetPayload>{
        override fun apply(t: String): DeviceInfoExtraGetPayload {
            val gson = Gson()
            class ResetResponseType : TypeToken<DeviceInfoExtraGetPayload>() {}

            val parameterizedType: TypeToken<*> =
                TypeToken.getParameterized(
                    DirectiveResultData::class.java,
                    ResetResponseType().type
                )

            val response: DirectiveResultData<DeviceInfoExtraGetPayload> =
                gson.fromJson<DirectiveResultData<DeviceInfoExtraGetPayload>>(t, parameterizedType.type)
            return response.resultData
        }
    }

    private object GetInfoResponseParser
        : Function<String,DeviceInfoExtraGetPayload>{
        override fun apply(t: String): DeviceInfoExtraGetPayload {
            val gson = Gson()
            class GetInfoResponseType : TypeToken<DeviceInfoExtraGetPayload>() {}

            val parameterizedType: TypeToken<*> =
                TypeToken.getParameterized(
                    DirectiveResultData::class.java,
                    GetInfoResponseType().type
                )
            val response: DirectiveResultData<DeviceInfoExtraGetPayload> =
                gson.fromJson<DirectiveResultData<DeviceInfoExtraGetPayload>>(t, parameterizedType.type)
            return response.resultData
        }
    }

    /**
     * Sends a "Set" directive with "DeviceFeature" whose payload holds only the new hotspot; the
     * reply is parsed and then replaced by an empty body.
     */
    private fun setHotspotViaNugu(ssid:String, ssidPw:String, deviceId : String) : Single<ResponseBody> {
        return deviceGatewayApi.sendDirectiveWithResult(
            deviceId = deviceId,
            "Set",
            "DeviceFeature",
            payload = DeviceInfoExtraGetPayload(
                hotspot = Hotspot(
                    ssid=ssid,
                    password = ssidPw)
            )).map(GetResponseParser).map(EmptyResponseMapper)
    }

    /**
     * Clearing uses the same "Set" directive as setHotspotViaNugu, with ssid and password both set
     * to empty strings.
     */
    private fun resetHotspotViaNugu(deviceId : String) : Single<ResponseBody> {
        return deviceGatewayApi.sendDirectiveWithResult(
            deviceId = deviceId,
            "Set",
            "DeviceFeature",
            payload = DeviceInfoExtraGetPayload(
                hotspot = Hotspot(ssid = "", password = "")
            )).map(ResetResponseParser).map(ResetResponseMapper)
    }

    /**
     * Sends a "Get" directive that asks for one feature only, listed by the enum constant's name
     * "HOTSPOT", and maps the reply to a HotspotItem for deviceId.
     */
    private fun getHotspotViaNugu(deviceId: String)
            : Single<HotspotItem> {
        return deviceGatewayApi.sendDirectiveWithResult(
            deviceId = deviceId,
            "Get",
            "DeviceFeature",
            payload = DeviceInfoExtraPostPayload(
                requestFeatures = listOf(SupportFeature.HOTSPOT.name)
            )).map(GetInfoResponseParser).map(HotspotItemMapper(deviceId))
    }

    /**
     * Gateway devices get a directive; all other devices save a HotspotItem through the REST api.
     */
    fun setHotspot(ssid: String,ssidPw:String, device: UserDevice) : Single<ResponseBody> {
        return if(device.isUseNuguSDK()){
            setHotspotViaNugu(ssid, ssidPw, device.deviceId)
        } else {
            api.saveHotspotInfo(HotspotItem(ssid, ssidPw, device.deviceId))
        }
    }

    /**
     * Deletion is routed the same way, and gateway devices get the empty-hotspot directive.
     */
    fun deleteHotspot(device : UserDevice) : Single<ResponseBody> {
        return if(device.isUseNuguSDK()){
            resetHotspotViaNugu(device.deviceId)
        } else {
            api.removeHotspotInfo(device.deviceId)
        }
    }

    /**
     * Both branches yield a HotspotItem; on the gateway path its deviceId comes from the request,
     * not from the reply.
     */
    fun getHotspotInfo(device : UserDevice): Single<HotspotItem> {
        return if(device.isUseNuguSDK()) {
            getHotspotViaNugu(device.deviceId)
        } else {
            api.fetchHotspotInfo(device.deviceId)
        }
    }
}
