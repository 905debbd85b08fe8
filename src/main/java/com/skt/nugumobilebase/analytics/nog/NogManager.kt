/*
 * Collects analytics records for screen views, UI events and push receipt or confirmation, and
 * hands them as JSON strings to an app.log LogManager that points at the NOG collector endpoint.
 * The public track* calls only post a Runnable to a private single HandlerThread. On that thread,
 * the task builds a HashMap of header, body and device fields, serializes it with Gson and calls
 * tracker.insert. The advertising-ID lookup is posted first, from init, so it runs before any
 * track task on that one thread and fills the shared serialNumber that those tasks read.
 */
package com.skt.nugumobilebase.analytics.nog

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.text.format.DateUtils
import app.log.LogManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.analytics.nog.model.TrackingId
import com.skt.nugumobilebase.common.AppInfo
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.ui2.isTalkBackEnabled
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.util.NuguLogger
import java.io.Serializable

object NogManager {

    /**
     * Collector endpoint: the current BuildEnvironment server's nogUrl with "api/collector"
     * appended, fixed when the object is first touched.
     */
    private val apiUrl: String = BuildEnvironment.server.nogUrl + "api/collector"

    /**
     * Property initializers run before the init block, so this LogManager already exists when
     * LogManager.DEBUG is set there.
     */
    private val tracker: LogManager = LogManager(ForegroundAwareApplication.instance, apiUrl)
    /**
     * Sent as srl_no. It stays "" until AdIdTask succeeds, and keeps its previous value if the
     * lookup throws.
     */
    private var serialNumber: String = ""
    /**
     * Sent as device_status. A task reads the value current when it runs on the handler thread,
     * not the value at posting time.
     */
    private var deviceStatus: String = AnalyticsTracker.ToggleState.NONE.label

    /**
     * Evaluated once at object init, so turning TalkBack on or off later does not change
     * visual_accessibility in later records.
     */
    private val visualAccessibility: String =
        isTalkBackEnabled().pick("On", "Off")
    private val handler: Handler

    init {
        if (BuildEnvironment.isTestServer()) {
            LogManager.DEBUG = true
        }
        // One background thread serves every task, so the ad-ID lookup and all inserts run one at
        // a time in posting order.
        val thread = HandlerThread("NogManager-HandlerThread")
        thread.start()
        handler = Handler(thread.looper)

        loadAdvertisingId()
    }

    /**
     * Returns "PRD" when the server is ServerEnvironment.REAL and "REAL" for any other server.
     */
    private fun getServerType(): String {
        return if (BuildEnvironment.server == BuildEnvironment.ServerEnvironment.REAL) "PRD" else "REAL"
    }

    /**
     * log_typ_cd is always SCREEN_EVENT_ACTION, whether EventTask or ScreenTask calls this. For
     * example, ScreenTask passes only sourceId, so action_id becomes "present" and optional_data
     * is null.
     */
    private fun buildEventMap(
        sourceId: String,
        actionId: String? = null,
        optionalData: String? = null
    ): HashMap<String, Serializable> {
        // log_dt is read when the task runs, so it can trail the track* call by as long as earlier
        // queued tasks take.
        val params = HashMap<String, Serializable>().apply {
            // header content
            put("log_dt", System.currentTimeMillis().toString()) // 현재 로그 발생 시각
            put("srl_no", serialNumber)
            put("dvc_nm", "NUGU_APP")
            // Empty string when DeviceInfo2.getDeviceId returns null.
            put("dvc_id", DeviceInfo2.getDeviceId().orEmpty())
            put("os", "MBL_AND")
            put("app_vsn", "3.6.0")
            put(
                "svr_typ",
                getServerType()
            ) // enum ["PRD","REAL"] 서버 타입
            // body content
            put("log_typ_cd", LogType.SCREEN_EVENT_ACTION.code)
            put(
                "event_context", HashMap<String, Any?>().apply {
                    put(
                        "app_id",
                        AppInfo.packageName
                    )
                    put("source_id", sourceId)
                    put("action_id", actionId ?: "present")
                    put("optional_data", optionalData)
                }
            )
            put("fmw_vsn", Build.VERSION.RELEASE) // 펌웨어 버전, OS 버전으로 사용
            put("poc_id", DeviceInfo2.getPocId().orEmpty())
            put("device_model_name", Build.MODEL)
            put(
                "device_context", HashMap<String, Any?>().apply {
                    put("device_status", deviceStatus)
                    put("visual_accessibility", visualAccessibility)
                }
            )
        }

        NuguLogger.debug("NogManager Log : $params")

        return params
    }

    /**
     * Uses the same header and device fields as buildEventMap, but log_typ_cd comes from type, and
     * the whole TrackingId object sits under push_context so Gson serializes it with the map.
     */
    private fun buildPushMap(type: LogType, trackingId: TrackingId): HashMap<String, Any> {
        val params = HashMap<String, Any>().apply {
            // header content
            put("log_dt", System.currentTimeMillis().toString()) // 현재 로그 발생 시각
            put("log_typ_cd", type.code)
            put("srl_no", serialNumber)
            put("dvc_nm", "NUGU_APP")
            put("dvc_id", DeviceInfo2.getDeviceId().orEmpty())
            put("app_vsn", "3.6.0")
            put("os", "MBL_AND")
            put(
                "svr_typ",
                getServerType()
            ) // enum ["PRD","REAL"] 서버 타입
            // body content
            put("push_context", trackingId)
            put("fmw_vsn", Build.VERSION.RELEASE) // 펌웨어 버전, OS 버전으로 사용
            put("poc_id", DeviceInfo2.getPocId().orEmpty())
            put("device_model_name", Build.MODEL)
            put(
                "device_context", HashMap<String, Any?>().apply {
                    put("device_status", deviceStatus)
                    put("visual_accessibility", visualAccessibility)
                }
            )
        }

        NuguLogger.debug("NogManager Log : $params")

        return params
    }

    private fun loadAdvertisingId() {

        // Posted from init, before any public track call can post, so it is the first task on the
        // handler thread.
        handler.post(AdIdTask)

    }

    private object AdIdTask : Runnable {
        override fun run() {
            try {
                // A blocking Play Services call, which is why it runs on the handler thread. Any
                // exception is logged and serialNumber is left unchanged.
                val adInfo =
                    AdvertisingIdClient.getAdvertisingIdInfo(ForegroundAwareApplication.instance.applicationContext)
                serialNumber = adInfo.id
            } catch (e: Exception) {
                NuguLogger.logException(e)
            }
        }
    }

    /**
     * Returns at once. eventName becomes source_id and action becomes action_id.
     */
    fun trackEvent(eventName: String, action: String, optionalData: String?) {
        handler.post(EventTask(eventName, action, optionalData))
    }

    fun trackPush(type: LogType, trackingId: TrackingId) {
        handler.post(PushTask(type, trackingId))
    }

    /**
     * Logs a screen view with source_id set to screenName and the default action_id "present".
     */
    fun trackScreen(screenName: String) {
        handler.post(ScreenTask(screenName))
    }

    private class EventTask(
        private val eventName: String,
        private val action: String,
        private val optionalData: String?
    ) : Runnable {
        override fun run() {
            val paramMap = buildEventMap(eventName, action, optionalData)
            // A new Gson is made per task, and the JSON string is what LogManager stores.
            val params = Gson().toJson(paramMap)

            tracker.insert(params)
        }
    }

    private class PushTask(
        private val type: LogType,
        private val trackingId: TrackingId
    ) : Runnable {
        override fun run() {
            val paramMap = buildPushMap(type, trackingId)
            val params = Gson().toJson(paramMap)

            tracker.insert(params)
        }
    }

    private class ScreenTask(private val screenName: String) : Runnable {
        override fun run() {
            val paramMap = buildEventMap(screenName)
            val params = Gson().toJson(paramMap)

            tracker.insert(params)
        }
    }

    /**
     * Tasks still waiting in the queue pick up this value when they run.
     */
    fun setDeviceStatus(value: String) {
        deviceStatus = value
    }

    fun startUpload() {
        // Passes one minute (60000 ms) and a null second argument to LogManager.startTimer.
        tracker.startTimer(DateUtils.MINUTE_IN_MILLIS.toLong(), null)
    }

    fun stopUpload() {
        // Called directly on the caller's thread, not through the handler.
        tracker.upload()
    }
}
