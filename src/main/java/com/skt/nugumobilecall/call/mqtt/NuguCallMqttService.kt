/*
 * Runs a background service that keeps one MQTT connection open for calls. A start action fetches
 * the broker server info and a call token together, then opens the connection through MqttAgent.
 * It also starts a ping loop at the server's interval and schedules an overnight server-info check
 * through MqttBroadcastReceiver. That check reconnects only when the returned info differs from
 * the stored serverInfo. A connectivity receiver, re-registered on every start command, tears the
 * connection down when the network is lost.
 */
package com.skt.nugumobilecall.call.mqtt

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.IBinder
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.broadcastReceiver
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.call.mqtt.MqttUrlApi.MqttServerInfoResponse
import com.skt.nugumobilecall.network.CallUserRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 *  누구콜의 MQTT 서비스 host
 *
 *  서버로맨 부터 MQTT 연결을 위한 정보를 요청해서 연결을 유지함
 */
class NuguCallMqttService : Service() {
    /**
     * Prevents a second connection from being opened; it is set on the first start action and
     * reset only in onTaskRemoved.
     */
    private var started = false

    private val mqttAgent: MqttAgent =
        MqttAgent()
    /**
     * Kept separate so each kind of work can be cleared alone, for example stopping pings without
     * cancelling server-info requests.
     */
    private val serverInfoDisposables = CompositeDisposable()
    private val pingDisposables = CompositeDisposable()
    private val networkDisposables = CompositeDisposable()

    /**
     * Null until the first connectivity broadcast; false after a loss, true after the following
     * recovery, so the recovery branch runs its body once per loss.
     */
    private var resetAgent: Boolean? = null
    /**
     * Last OK server response. checkServerInfo compares new responses against it, and the
     * network-loss branch nulls it so the next OK check counts as a change and reconnects.
     */
    private var serverInfo: MqttServerInfoResponse? = null

    /**
     * Clear first: the composites stay usable and started is reset, so this instance can
     * reconnect on the next start action. A start action is scheduled 2 s later to bring the
     * service back.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        started = false
        serverInfoDisposables.clear()
        pingDisposables.clear()
        networkDisposables.clear()
        mqttAgent.disconnectService()
        MqttBroadcastReceiver.scheduleAfter(
            this,
            "com.skt.nugumobilecall.call.mqtt.ACTION_START_MQTT_SERVICE",
            2000L
        )
    }

    /**
     * Disposes everything and schedules the same 2 s restart as onTaskRemoved, so a destroyed
     * service is started again.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposeAll()
        MqttBroadcastReceiver.scheduleAfter(
            this,
            "com.skt.nugumobilecall.call.mqtt.ACTION_START_MQTT_SERVICE",
            2000L
        )
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        NuguLogger.debug("mqtt: action: ${intent?.action}")
        when (intent?.action) {
            "com.skt.nugumobilecall.call.mqtt.ACTION_START_MQTT_SERVICE" -> {
                // Only the first START action since creation or task removal opens a connection.
                // Repeats are ignored.
                if (started) {
                    NuguLogger.debug("mqtt: service already started")
                } else {
                    started = true
                    startMqttConnection()
                }
            }
            "com.skt.nugumobilecall.call.mqtt.ACTION_STOP_MQTT_SERVICE" -> {
                // do nothing
            }
            "com.skt.nugumobilecall.call.mqtt.ACTION_MQTT_SERVER_INFO_CHECK" -> {
                checkServerInfo()
            }
        }

        // Runs for every command, including repeats and unknown actions, replacing the previous
        // receiver subscription.
        registerNetworkReceiver()
        // The system does not recreate this service after killing it; restarts come from the start
        // action scheduled in onTaskRemoved and onDestroy.
        return START_NOT_STICKY
    }

    /**
     * Unlike clear, dispose leaves each composite permanently disposed, so anything added
     * afterwards is disposed at once; only onDestroy calls this.
     */
    private fun disposeAll() {
        serverInfoDisposables.dispose()
        pingDisposables.dispose()
        networkDisposables.dispose()
        mqttAgent.disconnectService()
    }

    private fun startMqttConnection() {
        // 연결 로그인 정보와 mqtt 정보가 모두 얻어 온 뒤에
        // mqtt service 를 생성한다.

        val serverInfoSubscription = requestServerInfo()
            .doOnSuccess { response ->
                if (response.result == "OK") {
                    serverInfo = response
                } else {
                    NuguLogger.debug("mqtt: server info not ok. retry after 30 secs...")
                    delayRetry()
                    // error throws inside doOnSuccess, turning a non-OK result into a failure of
                    // the zip below, so initAgent is skipped and the error is reported.
                    error("mqtt url request failed")
                }
            }

        // zip waits for both results; serverInfo is already stored when initAgent reads it,
        // because the first source's doOnSuccess runs before zip emits.
        val callTokenSubscription =
            Singles.zip(serverInfoSubscription, fetchCallToken())
                .doOnSuccess { (_, callToken) ->
                    initAgent(callToken)
                }
                .subscribeOn(Schedulers.io())

        callTokenSubscription
            .subscribeBy(
                onError = NuguLogger::reportError
            )
            .addTo(serverInfoDisposables)
    }

    /**
     * A missing account id is sent as an empty string, and a null callToken is mapped to an empty
     * string, so this Single never emits null.
     */
    private fun fetchCallToken(): Single<String> =
        CallUserRepository().getCallUserInfo(myDid, DeviceInfo2.getAccountId() ?: "")
            .map { it.callToken.orEmpty() }

    private fun delayRetry(after: Long = 30000L) {}

    private fun initAgent(callToken: String) {
        NuguLogger.debug("mqtt: init agent")
        // Nothing happens without stored urls. connect replaces any existing connection, so this
        // also serves the reconnect path in checkServerInfo.
        serverInfo?.urls?.let {
            mqttAgent.connect(
                myDid = myDid,
                myNid = myNid,
                callToken = callToken,
                brokerUrls = it,
                listener = CallMessageListener(this)
            )

            serverInfo?.let {
                // The interval is in milliseconds, and a new server-info check is scheduled each
                // time a connection is made.
                startPingInterval(it.pingInterval.toLong())
                scheduleServerInfoCheck()
            }
        }
    }

    private fun scheduleServerInfoCheck() {
        val targetTimeMillis = nextCheckTimeMillis()
        MqttBroadcastReceiver.scheduleAt(
            this,
            "com.skt.nugumobilecall.call.mqtt.ACTION_MQTT_SERVER_INFO_CHECK",
            targetTimeMillis
        )
    }

    /**
     * Picks a random overnight time, starting at 22 o'clock with the current minute kept, plus 0
     * to 480 minutes. At 14:35 the base is 22:35 today, giving 22:35 to 06:35 next morning. At
     * 23:10 the base moves to 22:10 tomorrow, so the target is never in the past.
     */
    private fun nextCheckTimeMillis(): Long {
        val nextCheckTime = Calendar.getInstance().also {
            if (it.get(Calendar.HOUR_OF_DAY) >= 22) {
                it.add(Calendar.DAY_OF_MONTH, 1)
            }
            it.set(Calendar.HOUR_OF_DAY, 22)
            it.add(Calendar.MINUTE, ((0..480).shuffled().random()))
        }

        NuguLogger.debug("mqtt: 다음 확인 시간 ${nextCheckTime.get(Calendar.DAY_OF_MONTH)}일 ${nextCheckTime.get(Calendar.HOUR_OF_DAY)}시 ${nextCheckTime.get(Calendar.MINUTE)}분")

        return nextCheckTime.timeInMillis
    }

    private fun checkServerInfo() {
        requestServerInfo()
            .mapToShouldResetAgentWhenSuccess()
            .doOnSuccess { shouldResetAgent ->
                if (shouldResetAgent) {
                    // A changed response already replaced serverInfo in the map step, so initAgent
                    // reconnects to the new urls and restarts pings and scheduling.
                    fetchCallToken().doOnSuccess { callToken ->
                        initAgent(callToken)
                    }.subscribeBy(NuguLogger::reportError)
                        .addTo(serverInfoDisposables)
                }
            }
            .subscribeBy(
                onError = NuguLogger::reportError
            )
            .addTo(serverInfoDisposables)
    }

    /**
     * server info 을 요청해 mqtt uri, ping time 을 얻어 온다.
     */
    private fun requestServerInfo(): Single<MqttServerInfoResponse> {
        return MqttUrlApi().requestServerInfo(myNid)
    }

    /**
     * Emits true only for an OK response that differs from serverInfo, storing it; an identical or
     * non-OK response emits false and leaves serverInfo unchanged.
     */
    private fun Single<MqttServerInfoResponse>.mapToShouldResetAgentWhenSuccess(): Single<Boolean> {
        return map { response ->
            if (response.result == "OK") {
                if (response == serverInfo) {
                    return@map false
                } else {
                    serverInfo = response
                    return@map true
                }
            } else {
                NuguLogger.debug("mqtt: server info not ok. retry after 30 secs...")
                delayRetry()
                return@map false
            }
        }
    }

    private fun startPingInterval(pingInterval: Long) {
        // Clearing first keeps a single ping loop when a reconnect starts a new one; the initial
        // delay of 0 runs the first check at once.
        pingDisposables.clear()
        Observable.interval(0, pingInterval, TimeUnit.MILLISECONDS)
            .doOnNext {
                NuguLogger.debug("mqtt: check connection (interval: $pingInterval)")
                if (!mqttAgent.isConnected) {
                    // A failed check stops the loop; only another initAgent starts it again.
                    pingDisposables.clear()
                    delayRetry()
                }
            }
            .subscribeBy(
                onError = NuguLogger::reportError
            )
            .addTo(pingDisposables)
    }

    private fun registerNetworkReceiver() {
        networkDisposables.clear()
        val intentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        // take(1) handles just the first connectivity broadcast after each start command; later
        // network changes go unseen until another command re-registers.
        broadcastReceiver(intentFilter)
            .take(1)
            .doOnNext { intent ->
                val networkInfo =
                    intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
                NuguLogger.debug("mqtt: network changed: $networkInfo")
                val noConnectivity: Boolean =
                    intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)

                // Loss drops the connection, stops pings and forgets serverInfo, but leaves
                // serverInfoDisposables and the scheduled check in place.
                if (noConnectivity) {
                    NuguLogger.debug("mqtt: lost network connectivity. stop pinging...")
                    serverInfo = null
                    mqttAgent.disconnectService()
                    pingDisposables.clear()
                    resetAgent = false
                } else {
                    NuguLogger.debug("mqtt: network connectivity recovered.")
                    NuguLogger.debug("mqtt: check mqtt server info")
                    if (resetAgent != true) {
                        resetAgent = true
                        delayRetry(2000L)
                    }
                }
            }
            .subscribeBy(
                onError = NuguLogger::reportError
            )
            .addTo(networkDisposables)
    }

    /**
     * Both ids are read from DeviceInfo2 on every access, with null turned into an empty string.
     */
    private val myNid: String
        get() = DeviceInfo2.getDeviceId() ?: ""
    private val myDid: String
        get() = DeviceInfo2.getUserName() ?: ""
}
