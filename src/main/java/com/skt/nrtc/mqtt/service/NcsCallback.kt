/*
 * Handles MQTT connection events by logging them and asking MqttService to reconnect. On
 * connection loss it clears the service's subscribing flag first. Arriving messages are only
 * logged here, and delivery completions are ignored.
 */
package com.skt.nrtc.mqtt.service

import mu.KLogging
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttMessage

class NcsCallback(
    private val mqttService: MqttService,
    private val mqttMessageListener: IMqttMessageListener
) : MqttCallback {

    companion object : KLogging()

    override fun connectionLost(cause: Throwable?) {
        logger.info("lost connection, $cause")
        /**
         * The flag is cleared before any reconnect attempt, and reconnect() runs only when
         * isReconnectable() returns false.
         */
        mqttService.isSubscribing().set(false)
        if (!mqttService.isReconnectable()) {
            mqttService.reconnect()
        }
    }

    override fun messageArrived(topic: String?, message: MqttMessage?) {
        logger.info("msg from $topic, $message")
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {

    }
}
