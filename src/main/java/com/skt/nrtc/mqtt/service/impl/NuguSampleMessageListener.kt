/*
 * Sample subclass whose customAction leaves every non-AUTH message unhandled.
 */
package com.skt.nrtc.mqtt.service.impl

import com.skt.nrtc.mqtt.domain.NuguCallMessage
import com.skt.nrtc.mqtt.service.NuguMqttMessageListener

class NuguSampleMessageListener : NuguMqttMessageListener() {
    override fun customAction(data: NuguCallMessage) {
        // 여기서 수신해서 처리하고자 하는 임의의 액션을 추가
    }
}
