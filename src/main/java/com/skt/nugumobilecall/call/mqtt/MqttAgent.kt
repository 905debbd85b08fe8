/*
 * Holds at most one MqttService connection for the call service. connect always tears down any
 * previous service first, so calling it again replaces the connection rather than adding one.
 * disconnectService drops the reference, so isConnected reports false afterwards. isConnected also
 * works as a keep-alive: when an open service is present, each read sends a ping carrying the user
 * agent string.
 */
package com.skt.nugumobilecall.call.mqtt

import android.os.Build
import com.skt.nrtc.mqtt.service.MqttService
import com.skt.nugumobilebase.util.NuguLogger

class MqttAgent {
    private val userAgent = "SKT/NUGU/ANDROID ${Build.VERSION.SDK_INT}/MOBILE/APP 3.6.0/SDK 2.0.33"
    private var service: MqttService? = null

    val isConnected: Boolean
        get() {
            if (service == null) {
                NuguLogger.debug("mqttService is null")
                return false
            } else {
                try {
                    if (service!!.isClosed()) {
                        NuguLogger.debug("mqttService is disconnected, try to reconnect")
                        return false
                    } else {
                        NuguLogger.debug("mqttService is connected")
                        service!!.sendPing(userAgent)
                    }
                } catch (e: Exception) {
                    NuguLogger.reportError(e)
                }
            }
            return true
        }

    fun disconnectService() {
        try {
            service?.disconnect()
            service = null
        } catch (e: Exception) {
            NuguLogger.reportError(e)
        }
    }

    fun connect(
        myDid: String,
        myNid: String,
        callToken: String,
        brokerUrls: List<String>,
        listener: CallMessageListener) {

        disconnectService()

        try {
            service = MqttService(
                brokerUrls.first(),
                myDid,
                "nugucall/$myDid",
                myNid,
                callToken,
                listener,
                0,
                true,
                userAgent,
                0
            )

            NuguLogger.debug("mqtt: Create MqttService $myDid")
        } catch (e: Exception) {
            NuguLogger.reportError(e)
        }
    }
}
