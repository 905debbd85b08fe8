/*
 * Declares the GET endpoint for MQTT server info, with the device id as the path segment.
 */
package com.skt.nugumobilecall.call.mqtt

import io.reactivex.Single
import retrofit2.http.GET

internal interface MqttUrlService {
    @GET("nrtc/mqtt/urls/{nId}")
    fun getUrlInfo(@retrofit2.http.Path("nId") nId: String): Single<MqttUrlApi.MqttServerInfoResponse>
}
