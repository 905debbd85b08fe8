/*
 * Device context made of the client's wake word and play stack, plus optional contexts for each
 * supported capability.
 */
package com.skt.nugumobilebase.nugusdk.context

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.skt.nugumobilebase.nugusdk.capability.light.LightContext

@Keep
data class DeviceContext(
    val supportedInterfaces: SupportedInterfaces?,
    val client: Client
) {

    /**
     * Its light context is serialized under the capitalized key "Light".
     */
    @Keep
    data class SupportedInterfaces(
        @SerializedName("Light") val light: LightContext?
    )

    @Keep
    data class Client(
        val wakeupWord: String,
        val playStack: List<String>
    )
}
