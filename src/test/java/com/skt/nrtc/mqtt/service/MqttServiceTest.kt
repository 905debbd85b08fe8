/*
 * Runs MqttService against an in-memory moquette broker on a free local port, one broker per test
 * instance, stopped after each test. Messages that reach the listener go into a queue that the
 * tests poll. The tests check a round trip on the service's own topic, a password change by auth
 * message followed by a reconnect, and a constructor that fails to connect while the broker is
 * down.
 */
package com.skt.nrtc.mqtt.service

import com.skt.nrtc.mqtt.domain.NuguCallMessage
import com.skt.nrtc.mqtt.enums.NuguCallType
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.ServerSocket
import java.util.Properties
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** MqttService against a moquette broker on 127.0.0.1. */
class MqttServiceTest {
    /**
     * Binding port 0 gets a free port from the system; the socket is closed at once so the broker
     * can bind that port.
     */
    private val brokerPort = ServerSocket(0).use { it.localPort }
    /**
     * Started in the initializer, so JUnit's fresh instance for each test gets its own broker
     * before service() runs.
     */
    private val broker = Server().apply {
        startServer(MemoryConfig(Properties().apply {
            put("host", "127.0.0.1"); put("port", "$brokerPort"); put("websocket_port", "disabled")
            put("persistent_store", ""); put("allow_anonymous", "true")
        }))
    }
    private val received = LinkedBlockingQueue<NuguCallMessage>()
    private val listener = object : NuguMqttMessageListener() {
        // Only messages handed to customAction reach the queue.
        override fun customAction(data: NuguCallMessage) = received.put(data)
    }

    @After
    fun tearDown() = broker.stopServer()

    private fun service() = MqttService("tcp://127.0.0.1:$brokerPort", "speaker-1", "nugucall/speaker-1", "user", "pw", listener)

    @Test
    fun connectsSubscribesAndReceivesMessages() {
        val service = service()
        // The constructor has connected by the time it returns.
        assertTrue(service.isConnected())
        // The service publishes on the topic it subscribed to, so its own message comes back to
        // the listener.
        service.sendMsg("nugucall/speaker-1", "hello")

        // Waits up to 5 s; a null result fails at !!.
        val message = received.poll(5, TimeUnit.SECONDS)!!
        assertEquals(NuguCallType.MSG, message.type)
        assertEquals("hello", message.data)
        assertEquals("speaker-1", message.sender)
        assertEquals("user", message.user)
        service.disconnect()
        assertTrue(service.isClosed())
    }

    @Test
    fun authMessageUpdatesPasswordAndReconnects() {
        val service = service()
        // The auth message carries the new password; the service applies it and reconnects in the
        // background.
        service.sendAuth("nugucall/speaker-1", "new-pw")

        val end = System.currentTimeMillis() + 15000
        // Polls every 50 ms for up to 15 s until the new password is in use and the service is
        // connected again.
        while (!(service.getPassword() == "new-pw" && service.isConnected()) && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals("new-pw", service.getPassword())
        assertTrue(service.isConnected())
        // An auth message is handled by the service and never reaches the listener.
        assertTrue(received.isEmpty())
        runCatching { service.disconnect() } // Paho refuses while its own reconnect is still disconnecting
    }

    @Test
    fun unreachableBrokerLeavesServiceClosed() {
        // The broker is down before the service is built, so its connect fails.
        broker.stopServer()
        val service = service()
        // A failed connect leaves the service closed instead of throwing from the constructor.
        assertTrue(service.isClosed())
        assertFalse(service.isConnected())
    }
}
