package com.skt.nrtc.mqtt.service

import com.skt.nrtc.mqtt.domain.NuguCallMessage
import com.skt.nrtc.mqtt.enums.NuguCallType
import java.net.URI
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import k.c
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.i_2
import org.eclipse.paho.client.mqttv3.u.a

/**
 * Construction connects at once through init(); a failed connect is logged and leaves isClosed()
 * true instead of throwing out of init().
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
    companion object: c()

    private val defaultTopic = "keepalive"
    private val minReconnIntval = 1000L
    private val maxReconnIntval = 10000L

    private var persistence: a = a()
    private var connectionClosed = AtomicBoolean(false)
    private val isSubscribing = AtomicBoolean(false)
    private val mqttClient = i_2(broker, clientId, persistence)
    private val connOpts = MqttConnectOptions()

    init {
        init()
    }

    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    private fun buildSocketFactory(host:String): javax.net.ssl.SSLSocketFactory {
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, arrayOf(NcsTrustManager(host)),
                java.security.SecureRandom())
        return sslContext.socketFactory
    }

    private fun init() {
        try {
            // The listener gets this instance before connecting, so it can call back into the
            // service once messages arrive.
            if(mqttMessageListener is NuguMqttMessageListener) {
                logger.g("set this instance to listener")
                mqttMessageListener.setMqttService(this)
            }
            val uri = URI(broker)
            // Cleared first so reconnect() and updatePassword() treat this attempt as live; set
            // back to true below only if connecting fails.
            connectionClosed.set(false)

            connOpts.t(true)
            connOpts.u(10)
            connOpts.setUserName(username)
            connOpts.setPassword(password.toCharArray())

            connOpts.s(false)

            connOpts.w(3)
            connOpts.v(keepAliveInterval)

            if (broker.startsWith("ssl")) {
                val host = uri.host
                connOpts.setSocketFactory(buildSocketFactory(host))
                connOpts.setSSLHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            } else {
                connOpts.setSocketFactory(null)
                connOpts.setSSLHostnameVerifier(null)
            }

            // reconnect
            if (mqttClient.g()) {
                logger.g("Close previous connection")
                mqttClient.c()
                Thread.sleep(1000)
            }

            // Connect to Broker
            logger.g("Connecting to broker: $clientId -> $broker ${connOpts.m()}")
            val result = mqttClient.b(connOpts)
            logger.a("Mqtt conn result : {}", result)

            // Must be set before subscriber(), which returns at once while the flag is false.
            // isSubscribing() hands out this same flag, so clearing it stops the retry loop.
            isSubscribing.set(true)
            subscriber(mqttMessageListener)
        } catch (e: MqttException) {
            logger.i("Mqtt Exception : {}, {}", e.reasonCode, e.message)
            connectionClosed.set(true)
        }
    }

    /**
     * Sends a keep-alive ping three times, 30 seconds apart.
     */
    private fun sendPingRepeat() {
        GlobalScope.launch {
            for (i in 0..2) {
                sendPing()
                delay(30L*1000)
            }
        }
    }

    private fun subscriber(mqttMessageListener: IMqttMessageListener) {
        if(!isSubscribing.get()) return
        try {
            // While not connected, this retries every second with no limit.
            if (!mqttClient.g()) {
                GlobalScope.launch {
                    delay(1000L)
                    subscriber(mqttMessageListener)
                }

                logger.g("client is not conencted, subscriber again")
                return
            }

            mqttClient.l(subTopic, qos, mqttMessageListener)
            mqttClient.k(NcsCallback(this, mqttMessageListener))
            logger.g("client is subscribed!!")
            // Each successful subscribe starts a new three-ping series, so a later subscribe can
            // overlap an earlier series.
            sendPingRepeat()
        } catch (e: MqttException) {
            logger.e("[MQTT] subscription exception : {}, {}", e.reasonCode, e.message)
            // connection lost
            if(e.reasonCode == 32109) throw e
            GlobalScope.launch {
                delay(1000L)
                subscriber(mqttMessageListener)
            }
        }
    }

    /**
     * Marked closed first so later reconnect() calls return without trying.
     */
    fun disconnect() {
        logger.a("Close connection {}", clientId)
        connectionClosed.set(true)
        if (mqttClient.g()) {
            mqttClient.c()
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
        return mqttClient.g()
    }

    fun isReconnectable(): Boolean {
        return connOpts.p()
    }

    fun isSubscribing(): AtomicBoolean {
        return isSubscribing
    }

    fun reconnect(count: Int = 1) {
        if (mqttClient.g()) {
            logger.g("[MQTT] client already connected to broker")
            return
        }

        // A failed connect in init() also sets this flag, so after one, reconnect() does nothing
        // until something clears it.
        if(connectionClosed.get()){
            logger.g("[MQTT] no need to reconnect")
            return
        }

        GlobalScope.launch {
            try {
                var l = minReconnIntval * count
                if(l > maxReconnIntval) l = maxReconnIntval

                // Example: count 3 waits 3000 ms, count 15 is capped at 10000 ms. With
                // reconnectRandomly the wait is drawn from [l, 60000). Count -1 or 0 gives a wait
                // of zero or less, so there is no delay.
                var nextReconnectTick = if(reconnectRandomly) Random.nextLong(l, 60 * 1000) else l

                delay(nextReconnectTick)
                logger.a("try to reconnect ==> {}", count)
                this@MqttService.init()
            } catch (e: MqttException) {
                logger.g("error to connect, " + e.message)
                // Count -1 always retries with 0, whatever reconnectCount is. Otherwise, with the
                // default reconnectCount of -1, any count from 0 up gives up after one failure.
                if(count == -1) {
                    reconnect(count + 1)
                } else if (count >= reconnectCount) {
                    logger.h("give up reconnecting because already tried over " + reconnectCount)
                    this@MqttService.disconnect()
                } else {
                    reconnect(count + 1)
                }
            }
        }
    }

    fun resubscriber(mqttMessageListener: IMqttMessageListener) {
        try {
            logger.g("try to resubscriber")
            mqttClient.n(subTopic)
            mqttClient.l(subTopic, qos, mqttMessageListener)
        } catch (e: MqttException) {
            logger.g("error to subscriber " + e.localizedMessage)
        }
    }

    fun sendAuth(topic: String, data: String) {
        val message = NuguCallMessage(NuguCallType.AUTH, clientId, username, data)
        val mqttMessage = MqttMessage(message.toByteArray())
        mqttMessage.i(qos)
        try {
            mqttClient.i(topic, mqttMessage)
        } catch (e: MqttException) {
            logger.e("Mqtt exception ==> code : {}, reason : {}", e.reasonCode, e.message)
            // A failed publish leaves the service marked open, so reconnect() will still try.
            connectionClosed.set( false)
        }

    }

    fun sendMsg(topic: String, data: String) {
        val message = NuguCallMessage(NuguCallType.MSG, clientId, username, data)
        val mqttMessage = MqttMessage(message.toByteArray())
        mqttMessage.i(qos)
        try {
            mqttClient.i(topic, mqttMessage)
        } catch (e: MqttException) {
            logger.e("Mqtt exception ==> code : {}, reason : {}", e.reasonCode, e.message)
            connectionClosed.set( false)
        }
    }

    fun sendPing(userAgent: String = defaultUserAgent, topic: String = defaultTopic) {
        if (!mqttClient.g()) {
            logger.g("not connected : " + clientId)
            return
        }

        try {
            val message = NuguCallMessage(NuguCallType.PING, clientId, username, userAgent)
            mqttClient.j(topic, message.toByteArray(),0,false)

            logger.g("send ping message(" + message.toString() + ") : " + clientId)

        } catch (e: MqttException) {
            logger.e("Mqtt exception ==> code : {}, reason : {}", e.reasonCode, e.message)
            connectionClosed.set( false)
        }
    }

    fun sendPush(topic: String, data: String) {
        val message = NuguCallMessage(NuguCallType.PUSH, clientId, username, data)
        val mqttMessage = MqttMessage(message.toByteArray())
        mqttMessage.i(qos)
        try {
            mqttClient.i(topic, mqttMessage)
        } catch (e: MqttException) {
            logger.e("Mqtt exception ==> code : {}, reason : {}", e.reasonCode, e.message)
            connectionClosed.set( false)
        }

    }

    @Synchronized fun updatePassword(pwd: String) {

        // The update is skipped only when the password is unchanged and the service is open. A
        // closed service reconnects even with the same password.
        if (password == pwd && !isClosed()) {
            logger.a("no need to update password, trying to connect is {}", !isClosed())
            return
        }
        logger.i("password updated {} => {}", "***", "***")
        password = pwd

        // Runs on the caller's thread under the lock and may sleep a second before connecting.
        init()
    }

    @Synchronized fun updateUserInfo(username:String, password: String) {
        // Always reconnects, even if nothing changed.
        this.username = username
        this.password = password
        init()
    }


}
