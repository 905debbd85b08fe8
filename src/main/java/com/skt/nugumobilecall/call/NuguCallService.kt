package com.skt.nugumobilecall.call

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.call.state.CallUiState
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.ui.call.model.Peer
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * The foreground service that holds a NUGU call (the actions of NuguCallServiceIntents): an incoming call pushed to
 * this app is announced with accept and decline actions (handled by NuguCallReceiver), a call or conference that
 * the app starts is placed through CallManager; the service stops when the call is over or when asked to finish.
 */
class NuguCallService : Service() {
    private val disposables = CompositeDisposable()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val peer = intent?.getParcelableExtra<Peer>("extra_peer")
        val action = intent?.getParcelableExtra<CallRequestAction>("extra_request_action")
        when (intent?.action) {
            "action_nugu_call_service_push_received" -> {
                startForeground(ViewIds.incomingCallNotification, incomingCallNotification(peer))
                stopWhenCallEnds()
            }
            "action_nugu_call_service_start" -> action?.let { place(CallManager.makeCall(it)) }
            "action_nugu_call_service_start_voice_conference" -> action?.let { place(CallManager.acceptConferenceCall(it)) }
            "action_nugu_call_service_finish" -> finish()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun place(call: Completable) {
        startForeground(ViewIds.incomingCallNotification, notification(getString(R.string.notification_connecting), null))
        call.subscribeBy(onError = { NuguLogger.reportError(it); finish() }).addTo(disposables)
        stopWhenCallEnds()
    }

    /** The call scene goes back to NONE once the call that started this service has ended. */
    private fun stopWhenCallEnds() {
        CallManager.getCallScene()
            .skipWhile { it == CallUiState.NONE }
            .filter { it == CallUiState.NONE }
            .firstElement()
            .subscribeBy(onSuccess = { finish() }, onError = NuguLogger::reportError)
            .addTo(disposables)
    }

    private fun finish() {
        stopForeground(true)
        stopSelf()
    }

    private fun receiverIntent(action: String, peer: Peer?) = PendingIntent.getBroadcast(
        this, action.hashCode(),
        Intent(action).setPackage(packageName).putExtra("extra_peer", peer),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    private fun incomingCallNotification(peer: Peer?): Notification =
        notification(peer?.name ?: getString(R.string.incoming_call), receiverIntent("ACTION_ACCEPT_CALL", peer)) {
            addAction(0, getString(R.string.call_notification_accept), receiverIntent("ACTION_ACCEPT_CALL", peer))
            addAction(0, getString(R.string.call_notification_decline), receiverIntent("ACTION_REJECT_CALL", peer))
        }

    private fun notification(
        text: String,
        content: PendingIntent?,
        actions: androidx.core.app.NotificationCompat.Builder.() -> Unit = {}
    ): Notification = NotificationHelper.buildNotification(
        this, NotificationHelper.ChannelType.Call, getString(R.string.nugu_call), text,
        content ?: PendingIntent.getActivity(this, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
    ).apply(actions).build()
}
