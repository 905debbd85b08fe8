/*
 * Keeps the app in the foreground for one call, driven by the intent action the service is started
 * with. For a pushed call it first shows a connecting notification. It then waits for
 * CallManager's call scene to reach INCOMING before starting the ringtone and swapping in the
 * incoming call notification. Outgoing calls and conferences go foreground the same way and open
 * the call screen. Every path that starts a call also watches the scene, so the service stops once
 * it returns to NONE; all these subscriptions sit in one CompositeDisposable.
 */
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
import com.skt.nugumobilecall.ui.call.callIntent
import com.skt.nugumobilecall.ui.call.model.Peer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * The foreground service that holds a NUGU call (the actions of NuguCallServiceIntents): an incoming call pushed to
 * this app is announced, once it rings, with the call screen (full-screen intent) and accept and decline actions
 * (handled by NuguCallReceiver); a call or conference that the app starts opens the call screen, which places it;
 * the service stops when the call is over or when asked to finish.
 */
class NuguCallService : Service() {
    /**
     * Disposing this in onDestroy drops any wait still pending, so no notification is posted and
     * no finish() runs on a destroyed service.
     */
    private val disposables = CompositeDisposable()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Either extra may be absent, or the whole intent null. A missing peer still gives an
        // incoming notification with the generic title. A missing request action makes the start
        // paths do nothing.
        val peer = intent?.getParcelableExtra<Peer>("extra_peer")
        val action = intent?.getParcelableExtra<CallRequestAction>("extra_request_action")
        when (intent?.action) {
            "action_nugu_call_service_push_received" -> {
                // Both notifications use one id, so the incoming call one posted later replaces
                // this connecting one rather than adding a second.
                startForeground(ViewIds.incomingCallNotification, notification(getString(R.string.notification_connecting), null))
                // Only the first INCOMING value acts; a later return to INCOMING within the same
                // start is ignored.
                CallManager.getCallScene().filter { it == CallUiState.INCOMING }.firstElement()
                    .subscribeBy(onError = NuguLogger::reportError) {
                        // Reading the lazy instance creates the controller on first use, which
                        // subscribes it to the call scene so it rings with INCOMING; the value is
                        // not used.
                        RingtoneController.instance
                        startForeground(ViewIds.incomingCallNotification, incomingCallNotification(peer))
                    }.addTo(disposables)
                stopWhenCallEnds()
            }
            "action_nugu_call_service_start" -> action?.let { open(callIntent(it, peer)) }
            "action_nugu_call_service_start_voice_conference" -> action?.let {
                // The screen gets a Peer holding only the room name and the participant list, an
                // empty list when the action carries none.
                open(callIntent(it, Peer(null, null, null, it.confRoomName, null, null, it.confCallParticipants ?: emptyList())))
            }
            "action_nugu_call_service_finish" -> finish()
        }
        // The system does not restart the service after killing it, so a new call needs a new
        // start command.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /** The call screen places the call once it may use the microphone. */
    private fun open(screen: Intent) {
        // Goes foreground before the screen starts, so the service is held while the screen places
        // the call.
        startForeground(ViewIds.incomingCallNotification, notification(getString(R.string.notification_connecting), null))
        startActivity(screen)
        stopWhenCallEnds()
    }

    /** The call scene goes back to NONE once the call that started this service has ended. */
    private fun stopWhenCallEnds() {
        // Example: scene values NONE, OUTGOING, CONNECTED, NONE skip the leading NONE, and the
        // final NONE calls finish(). If the scene never leaves NONE, this never stops the service.
        CallManager.getCallScene()
            .skipWhile { it == CallUiState.NONE }
            .filter { it == CallUiState.NONE }
            .firstElement()
            .subscribeBy(onSuccess = { finish() }, onError = NuguLogger::reportError)
            .addTo(disposables)
    }

    private fun finish() {
        // true also removes the notification; stopSelf then leads to onDestroy, which disposes the
        // remaining waits.
        stopForeground(true)
        stopSelf()
    }

    /**
     * Broadcast to this package only, carrying the peer. Each action's hash is its request code,
     * and FLAG_UPDATE_CURRENT puts the newest peer into an existing intent of that action.
     */
    private fun receiverIntent(action: String, peer: Peer?) = PendingIntent.getBroadcast(
        this, action.hashCode(),
        Intent(action).setPackage(packageName).putExtra("extra_peer", peer),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    private fun incomingCallNotification(peer: Peer?): Notification {
        // The intent opens the call screen in receive mode and serves as both the tap target and
        // the full-screen intent.
        val screen = PendingIntent.getActivity(
            this, 0, callIntent(CallRequestAction.newReceiveAction(), peer),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return notification(peer?.name ?: getString(R.string.incoming_call), screen) {
            setFullScreenIntent(screen, true)
            addAction(0, getString(R.string.call_notification_accept), receiverIntent("ACTION_ACCEPT_CALL", peer))
            addAction(0, getString(R.string.call_notification_decline), receiverIntent("ACTION_REJECT_CALL", peer))
        }
    }

    /**
     * A null content becomes an activity PendingIntent of an empty Intent. actions lets a caller
     * add buttons before build().
     */
    private fun notification(
        text: String,
        content: PendingIntent?,
        actions: androidx.core.app.NotificationCompat.Builder.() -> Unit = {}
    ): Notification = NotificationHelper.buildNotification(
        this, NotificationHelper.ChannelType.Call, getString(R.string.nugu_call), text,
        content ?: PendingIntent.getActivity(this, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
    ).apply(actions).build()
}
