/*
 * Parses a directive reply string into the DeviceInfoExtraGetPayload held in its resultData, for
 * use as an RxJava map function. Gson gets the full generic type DirectiveResultData of that
 * payload from the nested TypeToken subclass.
 */
package com.skt.aladdin.ui.setting.device.theme.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.DeviceInfoExtraGetPayload
import com.skt.nugumobilebase.nugusdk.data.directive.DirectiveResultData
import io.reactivex.functions.Function

object DeviceInfoExtraParser : Function<String, DeviceInfoExtraGetPayload> {
    override fun apply(t: String): DeviceInfoExtraGetPayload {
        val gson = Gson()
        val type = TypeToken.getParameterized(DirectiveResultData::class.java, DeviceInfoExtraGetPayloadType().type).type
        return (gson.fromJson<DirectiveResultData<DeviceInfoExtraGetPayload>>(t, type)).resultData
    }

    private class DeviceInfoExtraGetPayloadType : TypeToken<DeviceInfoExtraGetPayload>()
}
