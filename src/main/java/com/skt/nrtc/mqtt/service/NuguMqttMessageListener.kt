/*
 * Receives MQTT messages, decodes each payload into a NuguCallMessage and routes it. AUTH messages
 * update the service's MQTT password in a coroutine. All other types go to the subclass's
 * customAction.
 */
package com.skt.nrtc.mqtt.service

import mu.KLogging
import com.skt.nrtc.mqtt.domain.NuguCallMessage
import com.skt.nrtc.mqtt.enums.NuguCallType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttMessage

abstract class NuguMqttMessageListener : IMqttMessageListener {
    companion object : KLogging()

    /**
     * Must be set before an AUTH message arrives, or the safe call skips the password update.
     */
    var mqttService: MqttService? = null

    override fun messageArrived(topic: String?, message: MqttMessage?) {
        if (message == null || message.payload == null) {
            logger.info("Received from topic($topic), but message is null")
            return
        }

        val payload = message.payload
        val callMessage = NuguCallMessage(payload)
        logger.info("Received from topic($topic) : $callMessage")

        // 수신 받은 메시지가 인증 관련 메시지라면 mqtt 인증을 위한 password를 업데이트
        if (callMessage.type == NuguCallType.AUTH) {
            // The update runs asynchronously on GlobalScope, so messageArrived returns before the
            // password changes.
            GlobalScope.launch {
                mqttService?.updatePassword(callMessage.data)
            }
        } else {
            customAction(callMessage)
        }
    }

    abstract fun customAction(data: NuguCallMessage)
}
