package com.skt.nugumobilecall.call.mqtt

import i.a.s
import retrofit2.z.f_2

internal interface MqttUrlService {
    /**
     * {nId} is filled from the nId argument.
     */
    @f_2("nrtc/mqtt/urls/{nId}")
    fun getUrlInfo(@retrofit2.z.s("nId") nId: String): s<MqttUrlApi.MqttServerInfoResponse>
}
