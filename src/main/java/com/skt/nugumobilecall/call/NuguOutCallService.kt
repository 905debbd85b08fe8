/*
 * Runs a foreground service that takes out-call requests as intents and routes them by action to
 * cancel, start-from-notification or new-request handling. A new request either reports the
 * controller's existing call state as feedback, dials at once when the call UI can be shown, or
 * saves a pending request and shows a heads-up notification whose start and cancel intents come
 * back to this same service. The handled paths end with stopForeground and stopSelf; on the Rx
 * paths this runs in doFinally, so the service lives until the call finishes or fails.
 * Subscriptions are kept in one composite that onDestroy disposes.
 */
package com.skt.nugumobilecall.call

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.telephony.TelephonyManager
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.call.domain.model.PendingOutCallRequest
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject

class NuguOutCallService : Service() {
    private val nuguOutCallController: OutCallController by inject()

    private val disposables = CompositeDisposable()
    private var phoneStateReceiver: BroadcastReceiver = OverlayPermissionReceiver()
    companion object {
        // Kept in the companion, so it is shared by every instance of this service in the process;
        // it holds the session id of the last START_OUTCALL_SERVICE request so a repeat of that
        // request is dropped.
        private var currentSessionId = ""
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun canDrawOverlays(): Boolean = Settings.canDrawOverlays(this)

    // Below Android Q the call UI can be started from the background
    private fun canShowCallUi() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || canDrawOverlays() || ForegroundAwareApplication.instance.isInForeground()

    /**
     * Both builders target this service itself, so a tap on the notification re-enters
     * onStartCommand with the same session_id extra.
     */
    private fun createCancelIntent(sessionId: String) = Intent(this, NuguOutCallService::class.java).apply {
        action = "com.skt.nugumobilecall.intent.action.CANCEL_OUTCALL_FROM_NOTIFICATION"
        putExtra("session_id", sessionId)
    }

    private fun createStartIntent(sessionId: String) = Intent(this, NuguOutCallService::class.java).apply {
        action = "com.skt.nugumobilecall.intent.action.START_OUTCALL_FROM_NOTIFICATION"
        putExtra("session_id", sessionId)
    }

    private fun createNotification(): Notification {
        val channelType = NotificationHelper.ChannelType.Call
        val title = getString(R.string.nugu_call)
        val contentText = getString(R.string.call_outcall_notification_connecting)
        val contentIntent = PendingIntent.getActivity(
            this,
            0, Intent(),
            0
        )

        return NotificationHelper.buildNotification(this, channelType, title, contentText, contentIntent).build()
    }

    /**
     * The notification and pending request are cleared before the CANCEL feedback is sent, and the
     * service stops only after that feedback completes or errors.
     */
    private fun cancelOutCall(sessionId: String) {
        nuguOutCallController.cancelNotification()
        nuguOutCallController.clearPendingRequest()
        sendOutCallFeedback(
            sessionId,
            OutCallController.OutCallState.CANCEL
        )
            .doFinally {
                stopForeground(true)
                stopSelf()
            }.subscribeBy(
                onError = NuguLogger::logException
            ).addTo(disposables)
    }

    private fun handleStartOutCall(sessionId: String, intent: Intent) =
        processOutCall(
            sessionId,
            intent.getStringExtra("phone_number"),
            intent.getStringExtra("device_name"),
            intent.getDoubleExtra("expires", .0).toLong()
        )

    private fun startOutCallFromNotification() {
        // Registered on the application context rather than the service, so the receiver stays
        // registered after the stopSelf below.
        registerPhoneStateReceiver()
        nuguOutCallController.cancelNotification()
        nuguOutCallController.startDialActivity()
        stopForeground(true)
        stopSelf()
    }

    private fun processOutCall(sessionId: String?, phoneNumber: String?, deviceName: String?, expireAt: Long) {
        // If any of the three values is null the request is ignored and this method does not stop
        // the service.
        if (sessionId != null && phoneNumber != null && deviceName != null) {
            val callState = nuguOutCallController.callState
            // A non-null controller state takes priority: that state is sent back as feedback for
            // this session and no dial or notification happens.
            if (callState != null) {
                sendOutCallFeedback(
                    sessionId,
                    callState
                ).doFinally {
                    stopForeground(true)
                    stopSelf()
                }.subscribeBy(
                    onError = NuguLogger::logException
                ).addTo(disposables)
                return
            }

            if (canShowCallUi()) {
                nuguOutCallController.dialOutCall(phoneNumber, sessionId).doFinally {
                    stopForeground(true)
                    stopSelf()
                }.subscribeBy(
                    onError = NuguLogger::logException
                ).addTo(disposables)
            } else {
                // Saved with its expiry so the later START_OUTCALL_FROM_NOTIFICATION path can act
                // on it; the service stops right away instead of waiting.
                nuguOutCallController.savePendingRequest(PendingOutCallRequest(sessionId, deviceName, phoneNumber, expireAt))
                nuguOutCallController.showHeadUpNotification(
                    createStartIntent(sessionId),
                    createCancelIntent(sessionId),
                    deviceName,
                    expireAt
                )
                stopForeground(true)
                stopSelf()
            }
        }
    }

    private fun registerPhoneStateReceiver() {
        val filter = IntentFilter()
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        application.registerReceiver(phoneStateReceiver, filter)
    }

    private fun sendOutCallFeedback(sessionId: String, result: OutCallController.OutCallState) = nuguOutCallController.sendOutCallFeedback(sessionId, result)

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called before any branch, so the service enters the foreground even for intents that are
        // then ignored.
        startForeground(R.id.notification_out_call, createNotification())

        intent?.getStringExtra("session_id")?.let { sessionId ->
            if (intent.action == "com.skt.nugumobilecall.intent.action.START_OUTCALL_SERVICE" && sessionId == currentSessionId) {
                NuguLogger.debug("mqtt: 이미 처리 중인 세션: $sessionId")
                stopForeground(true)
                stopSelf()
                return START_NOT_STICKY
            }

            // Set for every intent that carries a session id and passes the repeat check,
            // including cancel and notification start.
            CallState.callId = sessionId

            intent.let {
                when (it.action) {
                    "com.skt.nugumobilecall.intent.action.CANCEL_OUTCALL_FROM_NOTIFICATION" -> {
                        cancelOutCall(sessionId)
                    }
                    "com.skt.nugumobilecall.intent.action.START_OUTCALL_FROM_NOTIFICATION" -> {
                        startOutCallFromNotification()
                    }
                    "com.skt.nugumobilecall.intent.action.START_OUTCALL_SERVICE" -> {
                        currentSessionId = sessionId
                        handleStartOutCall(sessionId, intent)
                    }
                }
            }
        }

        // START_NOT_STICKY means the system does not restart the service with a null intent after
        // killing it.
        return START_NOT_STICKY
    }
}
