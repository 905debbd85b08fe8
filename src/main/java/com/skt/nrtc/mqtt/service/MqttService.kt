/*
 * Wraps one Paho MqttClient that connects to one broker, subscribes one listener to one topic, and
 * publishes NuguCallMessage payloads of type AUTH, MSG, PING or PUSH. Construction runs init(),
 * which fills the connect options, drops any live connection, connects and starts subscriber.
 * After the client is connected, subscriber registers the topic and the callback and then sends
 * three pings. The shared connectionClosed flag is set by failed connects and disconnect, and
 * reconnect reads it to decide whether to retry with a growing delay. Password and user updates
 * re-run init on the same client.
 */
package com.skt.nrtc.mqtt.service

import com.skt.nrtc.mqtt.domain.NuguCallMessage
import com.skt.nrtc.mqtt.enums.NuguCallType
import java.net.URI
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mu.KLogging
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Connect failures raised as MqttException are caught inside init and only mark the connection
 * closed, so the constructor does not fail for an unreachable broker. Other exceptions from
 * parsing the URI or building the TLS context propagate out.
 */
class MqttService @Throws(MqttException::class) constructor(
        private val broker: String,
        private val clientId: String,
        private val subTopic: String,
        private var username: String,
        private var password: String,
        private val mqttMessageListener: IMqttMessageListener,
        private val reconnectCount: Int = -1,
        private val reconnectRandomly: Boolean = false,
        private val defaultUserAgent: String = "",
        private val qos: Int = 0,
        private val keepAliveInterval: Int = 60
) {
    companion object: KLogging()

    /**
     * Topic that sendPing uses when the caller gives none.
     */
    private val defaultTopic = "keepalive"
    /**
     * Bounds in milliseconds for the reconnect wait: the wait is 1000 × count, capped at 10000.
     */
    private val minReconnIntval = 1000L
    private val maxReconnIntval = 10000L

    /**
     * In-flight message state is kept only in memory and is not written to disk.
     */
    private var persistence: MemoryPersistence = MemoryPersistence()
    /**
     * True after a failed connect or an explicit disconnect. While it is true, reconnect returns
     * without trying.
     */
    private var connectionClosed = AtomicBoolean(false)
    /**
     * Gate for subscriber's retry loop: init sets it true before subscribing, and retries stop
     * once it is false.
     */
    private val isSubscribing = AtomicBoolean(false)
    /**
     * A single client instance serves the whole lifetime; init reconnects this same object.
     */
    private val mqttClient = MqttClient(broker, clientId, persistence)
    private val connOpts = MqttConnectOptions()

    init {
        init()
    }

    /**
     * The only trust manager is an NcsTrustManager built for the broker host; no key managers are
     * given, so no client certificate is sent.
     */
    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    private fun buildSocketFactory(host:String): javax.net.ssl.SSLSocketFactory {
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, arrayOf(NcsTrustManager(host)),
                java.security.SecureRandom())
        return sslContext.socketFactory
    }

    private fun init() {
        try {
            // Gives the listener a back-reference so it can call into this service.
            if(mqttMessageListener is NuguMqttMessageListener) {
                logger.info("set this instance to listener")
                mqttMessageListener.mqttService = this
            }
            // Parsed up front so the host is available for the TLS trust manager.
            val uri = URI(broker)
            // Reset before the attempt, so only a failure below leaves it true.
            connectionClosed.set(false)

            // With a clean session the broker keeps no subscriptions across connects, so
            // subscriber must run after every connect.
            connOpts.setCleanSession(true)
            connOpts.setConnectionTimeout(10)
            connOpts.setUserName(username)
            connOpts.setPassword(password.toCharArray())

            // Paho's own reconnect is off, so isReconnectable() returns false and recovery goes
            // through reconnect().
            connOpts.setAutomaticReconnect(false)

            // The value 3 selects MQTT 3.1.
            connOpts.setMqttVersion(3)
            connOpts.setKeepAliveInterval(keepAliveInterval)

            // An ssl scheme selects TLS. Otherwise the factory and verifier are cleared, because
            // connOpts is reused across init calls and may still hold an earlier TLS setup.
            if (broker.startsWith("ssl")) {
                val host = uri.host
                connOpts.setSocketFactory(buildSocketFactory(host))
                connOpts.setSSLHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            } else {
                connOpts.setSocketFactory(null)
                connOpts.setSSLHostnameVerifier(null)
            }

            // reconnect
            if (mqttClient.isConnected) {
                logger.info("Close previous connection")
                mqttClient.disconnect()
                // Pauses one second between dropping the old connection and opening the new one.
                Thread.sleep(1000)
            }

            // Connect to Broker
            logger.info("Connecting to broker: $clientId -> $broker ${connOpts.debug}")
            // Blocks until the broker answers or the 10-second timeout set above ends.
            val result = mqttClient.connectWithResult(connOpts)
            logger.debug("Mqtt conn result : {}", result)

            isSubscribing.set(true)
            subscriber(mqttMessageListener)
        } catch (e: MqttException) {
            // The failure is logged and recorded in connectionClosed rather than rethrown.
            logger.warn("Mqtt Exception : {}, {}", e.reasonCode, e.message)
            connectionClosed.set(true)
        }
    }

    /**
     * Sends a keep-alive ping three times, 30 seconds apart.
     */
    private fun sendPingRepeat() {
        // Runs in a coroutine so the caller is not blocked for the minute of pings. Each ping is
        // skipped while the client is disconnected.
        GlobalScope.launch {
            for (i in 0..2) {
                sendPing()
                delay(30L*1000)
            }
        }
    }

    /**
     * Retries every second from a coroutine, with no limit, until the client is connected or
     * isSubscribing is cleared.
     */
    private fun subscriber(mqttMessageListener: IMqttMessageListener) {
        if(!isSubscribing.get()) return
        try {
            if (!mqttClient.isConnected) {
                GlobalScope.launch {
                    delay(1000L)
                    subscriber(mqttMessageListener)
                }

                logger.info("client is not conencted, subscriber again")
                return
            }

            mqttClient.subscribe(subTopic, qos, mqttMessageListener)
            // Installs the callback only after the subscribe succeeds, and does so again on every
            // successful subscription.
            mqttClient.setCallback(NcsCallback(this, mqttMessageListener))
            logger.info("client is subscribed!!")
            sendPingRepeat()
        } catch (e: MqttException) {
            logger.error("[MQTT] subscription exception : {}, {}", e.reasonCode, e.message)
            // connection lost
            if(e.reasonCode == 32109) throw e
            GlobalScope.launch {
                delay(1000L)
                subscriber(mqttMessageListener)
            }
        }
    }

    /**
     * Sets the flag first so a pending reconnect stops. Disconnect and close run only while the
     * client is connected.
     */
    fun disconnect() {
        logger.debug("Close connection {}", clientId)
        connectionClosed.set(true)
        if (mqttClient.isConnected) {
            mqttClient.disconnect()
            mqttClient.close()
        }
    }

    fun getClientId(): String {
        return clientId
    }

    fun getPassword(): String {
        return password
    }

    fun isClosed(): Boolean{
        return connectionClosed.get()
    }

    fun isConnected(): Boolean {
        return mqttClient.isConnected
    }

    fun isReconnectable(): Boolean {
        return connOpts.isAutomaticReconnect
    }

    /**
     * Returns the flag object itself, so a caller that sets it false stops subscriber's retries.
     */
    fun isSubscribing(): AtomicBoolean {
        return isSubscribing
    }

    /**
     * count is the attempt number. It sets the wait before this attempt and is compared with
     * reconnectCount when the attempt fails.
     */
    fun reconnect(count: Int = 1) {
        if (mqttClient.isConnected) {
            logger.info("[MQTT] client already connected to broker")
            return
        }

        if(connectionClosed.get()){
            logger.info("[MQTT] no need to reconnect")
            return
        }

        GlobalScope.launch {
            try {
                var reconnectDelay = minReconnIntval * count
                if(reconnectDelay > maxReconnIntval) reconnectDelay = maxReconnIntval

                // Example: count 3 waits 3000 ms, count 15 is capped at 10000 ms. With
                // reconnectRandomly the wait is drawn from [reconnectDelay, 60000). Count -1 or 0 gives a wait
                // of zero or less, so there is no delay.
                var nextReconnectTick = if(reconnectRandomly) Random.nextLong(reconnectDelay, 60 * 1000) else reconnectDelay

                delay(nextReconnectTick)
                logger.debug("try to reconnect ==> {}", count)
                this@MqttService.init()
                // init swallowed the failure and set the flag. The flag is cleared so the next
                // reconnect call does not return early, and the throw sends control to the retry
                // branch.
                if (connectionClosed.get() && !mqttClient.isConnected) {
                    connectionClosed.set(false)
                    throw MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED.toInt())
                }
            } catch (e: MqttException) {
                logger.info("error to connect, " + e.message)
                // A start at -1 steps to attempt 0, which waits zero milliseconds.
                if(count == -1) {
                    reconnect(count + 1)
                } else if (count >= reconnectCount) {
                    logger.warn("give up reconnecting because already tried over " + reconnectCount)
                    this@MqttService.disconnect()
                } else {
                    reconnect(count + 1)
                }
            }
        }
    }

    /**
     * Unsubscribing first replaces whatever listener was bound to the topic. Errors are only
     * logged.
     */
    fun resubscriber(mqttMessageListener: IMqttMessageListener) {
        try {
            logger.info("try to resubscriber")
            mqttClient.unsubscribe(subTopic)
            mqttClient.subscribe(subTopic, qos, mqttMessageListener)
        } catch (e: MqttException) {
            logger.info("error to subscriber " + e.localizedMessage)
        }
    }

    fun sendAuth(topic: String, data: String) {
        val message = NuguCallMessage(NuguCallType.AUTH, clientId, username, data)
        val mqttMessage = MqttMessage(message.toByteArray())
        mqttMessage.qos = qos
        try {
            mqttClient.publish(topic, mqttMessage)
        } catch (e: MqttException) {
            logger.error("Mqtt exception ==> code : {}, reason : {}", e.reasonCode, e.message)
            // A failed publish clears the closed flag, which keeps the service eligible for
            // reconnect.
            connectionClosed.set( false)
        }

    }

    fun sendMsg(topic: String, data: String) {
        val message = NuguCallMessage(NuguCallType.MSG, clientId, username, data)
        val mqttMessage = MqttMessage(message.toByteArray())
        mqttMessage.qos = qos
        try {
            mqttClient.publish(topic, mqttMessage)
        } catch (e: MqttException) {
            logger.error("Mqtt exception ==> code : {}, reason : {}", e.reasonCode, e.message)
            connectionClosed.set( false)
        }
    }

    /**
     * Pings are always sent at QoS 0 without the retain flag, whatever the qos field holds.
     */
    fun sendPing(userAgent: String = defaultUserAgent, topic: String = defaultTopic) {
        if (!mqttClient.isConnected) {
            logger.info("not connected : " + clientId)
            return
        }

        try {
            val message = NuguCallMessage(NuguCallType.PING, clientId, username, userAgent)
            mqttClient.publish(topic, message.toByteArray(),0,false)

            logger.info("send ping message(" + message.toString() + ") : " + clientId)

        } catch (e: MqttException) {
            logger.error("Mqtt exception ==> code : {}, reason : {}", e.reasonCode, e.message)
            connectionClosed.set( false)
        }
    }

    fun sendPush(topic: String, data: String) {
        val message = NuguCallMessage(NuguCallType.PUSH, clientId, username, data)
        val mqttMessage = MqttMessage(message.toByteArray())
        mqttMessage.qos = qos
        try {
            mqttClient.publish(topic, mqttMessage)
        } catch (e: MqttException) {
            logger.error("Mqtt exception ==> code : {}, reason : {}", e.reasonCode, e.message)
            connectionClosed.set( false)
        }

    }

    /**
     * Returns early only when the password is unchanged and the connection is not closed.
     * Otherwise init runs, which first drops a live connection.
     */
    @Synchronized fun updatePassword(pwd: String) {

        if (password == pwd && !isClosed()) {
            logger.debug("no need to update password, trying to connect is {}", !isClosed())
            return
        }
        logger.warn("password updated {} => {}", "***", "***")
        password = pwd

        init()
    }

    /**
     * Always re-runs init, reconnecting with the new credentials even when they are unchanged.
     */
    @Synchronized fun updateUserInfo(username:String, password: String) {
        this.username = username
        this.password = password
        init()
    }


}
