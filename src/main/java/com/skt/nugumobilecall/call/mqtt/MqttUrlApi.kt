/*
 * Fetches MQTT server info for a device through the SecondaryServer Retrofit instance, creating
 * the service proxy lazily on first use.
 */
package com.skt.nugumobilecall.call.mqtt

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.SecondaryServer
import io.reactivex.Single

internal class MqttUrlApi : SecondaryServer() {

    @Keep
    data class MqttServerInfoResponse(
        val result: String,
        val reason: String,
        val pingInterval: Int,
        val urls: List<String>
    )

    private val urlService by lazy {
        retrofit.create(MqttUrlService::class.java)
    }

    fun requestServerInfo(deviceId: String): Single<MqttServerInfoResponse> = urlService.getUrlInfo(deviceId)
}
