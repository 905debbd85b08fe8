/*
 * Wraps a device id with its directives, and builds both single-directive instances and app id
 * strings from a device id. createDeviceDirectiveData derives the header's ids from the device id
 * and passes the name, namespace, referrer id, version and payload through unchanged. createAppId
 * joins a fixed prefix, the current time and the same id derived from the device id.
 */
package com.skt.nugumobilebase.nugusdk.data.directive

import androidx.annotation.Keep
import com.skt.nugumobilebase.util.DateUtils
import h.uuid.UuidFactory
import java.util.Date

@Keep
data class DeviceDirectiveData(
    val deviceId: String,
    val directives: List<Directive>
) {
    companion object {
        fun createDeviceDirectiveData(
                deviceId: String,
                name: String,
                namespace: String,
                referrerDialogRequestId: String?,
                version: String,
                payload: Any
        ): DeviceDirectiveData {
            // dialogRequestId and messageId each get their own UuidFactory.fromName(deviceId)
            // call, so whether they match depends on that factory.
            return DeviceDirectiveData(
                deviceId,
                listOf(
                    Directive(
                        Directive.DirectiveHeader(
                            UuidFactory.fromName(deviceId).toHexString(),
                            UuidFactory.fromName(deviceId).toHexString(),
                            name,
                            namespace,
                            referrerDialogRequestId,
                            version
                        ), payload
                    )
                )
            )
        }

        fun createAppId(deviceId: String): String {
            val appIdBuilder = StringBuilder()
            appIdBuilder.append("v1-app-")
            // Fourteen digits of the current time, in this pattern with no separators, set between
            // two dashes.
            appIdBuilder.append(DateUtils.formatDate(Date(), "yyyyMMddHHmmss"))
            appIdBuilder.append('-')
            appIdBuilder.append(UuidFactory.fromName(deviceId).toHexString())
            return appIdBuilder.toString()
        }
    }
}
