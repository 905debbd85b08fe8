/*
 * Runs test MQTT clients, one thread each, whose ids add a running number to the local host name;
 * each client wakes every ten seconds to ping, or to reconnect if closed.
 */
package com.skt.nrtc.mqtt.example

import com.skt.nrtc.mqtt.service.MqttService
import com.skt.nrtc.mqtt.service.impl.NuguSampleMessageListener
import java.net.InetAddress
import kotlin.concurrent.thread

fun main(args: Array<String>) {
    // A bad args[0] fails here, while args[1] is parsed inside each thread, so a bad value ends
    // every thread.
    val clientCount = args[0].toInt()
    for (i in 1..clientCount) {
        thread {
            start(i, args[1].toInt())
        }
    }
}

fun start(count: Int, interval: Int) {
    val host = InetAddress.getLocalHost().hostName + "-" + count
    val service = MqttService(
        "ssl://mqtt.example:8883",
        host,
        "nugucall/$host",
        "sampleuser",
        "YOUR_PASSWORD",
        NuguSampleMessageListener(),
        0,
        true,
        "APP/TEST",
        0,
        interval
    )

    while (true) {
        Thread.sleep(10000)
        if (service.isClosed()) {
            // reconnect() does nothing while closed; updatePassword() connects a closed service again.
            service.updatePassword(service.getPassword())
        } else {
            service.sendPing()
        }
    }
}
