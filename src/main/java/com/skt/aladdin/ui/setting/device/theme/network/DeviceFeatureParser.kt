/*
 * Turns a directive result JSON string into the DeviceInfoExtraGetPayload it carries, as an RxJava
 * map step. The private TypeToken subclass supplies the payload type, so Gson can build the
 * parameterized DirectiveResultData type.
 */
package com.skt.aladdin.ui.setting.device.theme.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.DeviceInfoExtraGetPayload
import com.skt.nugumobilebase.nugusdk.data.directive.DirectiveResultData
import io.reactivex.functions.Function

object DeviceFeatureParser : Function<String, DeviceInfoExtraGetPayload> {
    override fun apply(t: String): DeviceInfoExtraGetPayload {
        val gson = Gson()
        val type = TypeToken.getParameterized(DirectiveResultData::class.java, DeviceFeatureType().type).type
        // A new Gson is built on each call, and the parsed wrapper is discarded once resultData is
        // taken out.
        return (gson.fromJson<DirectiveResultData<DeviceInfoExtraGetPayload>>(t, type)).resultData
    }

    private class DeviceFeatureType : TypeToken<DeviceInfoExtraGetPayload>()
}
