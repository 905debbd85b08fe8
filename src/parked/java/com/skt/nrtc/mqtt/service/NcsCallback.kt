package com.skt.nrtc.mqtt.service

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttMessage

class NcsCallback(
    private val mqttService: MqttService,
    private val mqttMessageListener: IMqttMessageListener
) : MqttCallback {

    companion object : k.c()

    override fun connectionLost(cause: Throwable?) {
        logger.g("lost connection, $cause")
        mqttService.isSubscribing().set(false)
        if (!mqttService.isReconnectable()) {
            mqttService.reconnect()
        }
    }

    override fun messageArrived(topic: String?, message: MqttMessage?) {
        logger.g("msg from $topic, $message")
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {

    }
}
