/*
 * Turns an incoming MQTT call message into a call start. The payload is parsed as a JSON map, and
 * its serviceType picks an inbound or outbound starter built from the nested contents.
 * CallStartCoordinator then runs that starter. Unknown service types are dropped without starting
 * anything.
 */
package com.skt.nugumobilecall.call.mqtt

import android.app.Service
import com.google.gson.Gson
import com.skt.nrtc.mqtt.domain.NuguCallMessage
import com.skt.nrtc.mqtt.service.NuguMqttMessageListener
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.CallStartCoordinator
import com.skt.nugumobilecall.MqttInCallStarter
import com.skt.nugumobilecall.MqttOutCallStarter

class CallMessageListener(private val service: Service) : NuguMqttMessageListener() {
    private val gson = Gson()

    override fun customAction(data: NuguCallMessage) {
        NuguLogger.debug("mqtt: messageArrived Received from sender(${data.sender}) data(${data.data})")

        val switch = gson.fromJson(data.data, Map::class.java)
        val serviceType = switch.get("serviceType")
        // contents is itself a JSON string nested in the payload, so it is decoded a second time;
        // a missing or non-string contents makes the cast throw before serviceType is looked at.
        val contents = switch.get("contents") as String
        val contentsMaps = gson.fromJson(contents, Map::class.java)

        val starter = when(serviceType) {
            "CALL_WAKEUP" -> {
                MqttInCallStarter(service, contentsMaps)
            }
            "CALL_OUTCALL" -> {
                MqttOutCallStarter(service, contentsMaps)
            }
            else -> return
        }

        CallStartCoordinator().startSafely(starter)
    }
}
