/*
 * Drives an out-call request from the first notice to the placed call and the result reported for
 * its session. The pending request is kept in SyncPreferencesImpl. showHeadUpNotification or
 * showOutCallPopup offers it to the user until it expires, and cancelNotification and
 * clearPendingRequest remove it. dialOutCall places the call, waits for the off-hook broadcast,
 * then checks VoLTE and reports OK or MOBILE_3G, while a PhoneStateListener watches the network
 * until the call ends. Every result goes out through sendOutCallFeedback, which wraps the send in
 * a CallManager pending call.
 */
package com.skt.nugumobilecall.call

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.app.NotificationManagerCompat
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.broadcastReceiver
import com.skt.nugumobilebase.ui2.firstSingle
import com.skt.nugumobilebase.ui2.isVoLte
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.call.domain.model.PendingOutCallRequest
import com.skt.nugumobilecall.sync.preference.SyncPreferencesImpl
import com.skt.nugumobilecall.ui.popup.callPopupIntent
import com.skt.nugumobilecall.util.CallEnvironment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.telephonyManager
import java.util.concurrent.TimeUnit

internal class OutCallController(
    private val context: Context,
    private val nuguCallStorage: SyncPreferencesImpl
) {
    /**
     * Result codes sent as out-call feedback; callState yields some of them, and the dial and
     * popup flows send the rest.
     */
    enum class OutCallState {
        OK, BUSY, CANCEL, INACTIVE, ROAMING, MOBILE_3G
    }

    val callState: OutCallState?
        get() {
            // The permission check comes first, so a missing CALL_PHONE grant reports INACTIVE
            // even when a call is also in progress or roaming; when no case matches, the getter
            // returns null.
            if (!hasCallPermission)
                return OutCallState.INACTIVE

            return when {
                CallEnvironment.isCallInProgress() -> OutCallState.BUSY
                CallEnvironment.isSimAvailable() -> OutCallState.MOBILE_3G
                CallEnvironment.isRoaming() -> OutCallState.ROAMING
                else -> null
            }
        }

    fun clearPendingRequest() {
        nuguCallStorage.setPendingOutCallRequest(null)
    }

    fun cancelNotification() {
        // Uses the same id that showHeadUpNotification posts under, so this removes that heads-up
        // notice.
        NotificationManagerCompat.from(context.applicationContext).cancel(R.id.outcall_notification)
    }

    fun getPendingRequest() = nuguCallStorage.getPendingOutCallRequest()

    fun startDialActivity() {
        val dialIntent = context.dialPendingOutCallIntent()
        try {
            context.startActivity(dialIntent)
        } catch (e: Throwable) {
            NuguLogger.logException(e)
        }
    }

    private fun createPhoneStateListener(sessionId: String, telephonyManager: TelephonyManager) =
        object : PhoneStateListener() {
            // The previous call state, or null before the first callback and after stopListening
            // resets it.
            private var lastState: Int? = null

            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                super.onCallStateChanged(state, phoneNumber)

                NuguLogger.debug("nugucall: call state changed: $state")

                // Stops only on an OFFHOOK to IDLE change, that is when the placed call ends; an
                // IDLE state with no earlier OFFHOOK leaves the listener registered.
                if (lastState == TelephonyManager.CALL_STATE_OFFHOOK && state == TelephonyManager.CALL_STATE_IDLE) {
                    NuguLogger.debug("nugucall: call state idle. stop listening")
                    stopListening()
                }

                lastState = state
            }

            override fun onDataConnectionStateChanged(state: Int, networkType: Int) {
                super.onDataConnectionStateChanged(state, networkType)

                NuguLogger.debug("nugucall: connection state changed: $networkType")

                // LTE and NR keep listening; any other network type during the call ends listening
                // and reports MOBILE_3G once, and the subscription is not kept.
                when (networkType) {
                    TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR -> {
                        // skip
                    }
                    else -> {
                        NuguLogger.debug("nugucall: no volte. stop listening")
                        stopListening()
                        sendOutCallFeedback(sessionId, OutCallState.MOBILE_3G)
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(onError = NuguLogger::logException)
                    }
                }
            }

            private fun stopListening() {
                lastState = null
                // The listener unregisters itself, since startPhoneStateListening keeps no
                // reference to it.
                telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE)
            }
        }

    fun savePendingRequest(pendingRequest: PendingOutCallRequest) {
        nuguCallStorage.setPendingOutCallRequest(pendingRequest)
    }

    private fun startPhoneStateListening(sessionId: String) {
        // Registers on the application context, so the listener does not depend on the lifetime of
        // the caller's context.
        val ctx = context.applicationContext
        val telephonyManager = ctx.telephonyManager
        val listener = createPhoneStateListener(sessionId, telephonyManager)
        telephonyManager.listen(
            listener,
            PhoneStateListener.LISTEN_CALL_STATE or PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
        )
    }

    fun sendOutCallFeedback(sessionId: String, result: OutCallState): Completable {
        // The feedback is sent only after startPendingCall completes, and the pending call is then
        // stopped only if its reason is still HANDLE_OUTCALL, so a pending call started for
        // another reason meanwhile is left running.
        return CallManager
            .startPendingCall(CallManager.CallReason.HANDLE_OUTCALL)
            .doOnComplete {
                OutCallFeedbackSender.sendMomFeedback(sessionId, result)
                CallManager.run {
                    if (getCallReason() == CallManager.CallReason.HANDLE_OUTCALL) {
                        stopPendingCall()
                    }
                }
            }
    }

    private val hasCallPermission: Boolean
        get() =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                true
            } else {
                context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
            }

    // Time left until the given expiry, with a 500 ms safety margin.
    private fun getRemainingTime(expire: Long): Long {
        return expire - System.currentTimeMillis() - 500
    }

    fun showHeadUpNotification(
        dialStartIntent: android.content.Intent,
        dialCancelIntent: android.content.Intent,
        deviceName: String,
        expires: Long
    ) {
        // Tapping the notice body and the dial action both fire this intent; the cancel action
        // fires the second one.
        val dialStartPendingIntent =
            PendingIntent.getService(
                context,
                0,
                dialStartIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        val dialCancelPendingIntent =
            PendingIntent.getService(
                context,
                0,
                dialCancelIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

        val ctx = context.applicationContext
        val title = context.getString(R.string.call_outcall_notification_title)
        val subText = context.getString(R.string.call_outcall_notification_message, deviceName)
        val notification = NotificationHelper.buildNotification(
            ctx,
            NotificationHelper.ChannelType.HeadUpCall, title, subText, dialStartPendingIntent
        ).apply {
            addAction(-1, context.getString(R.string.call_outcall_notification_dial), dialStartPendingIntent)
            addAction(-1, context.getString(R.string.call_outcall_notification_cancel), dialCancelPendingIntent)
            // Ongoing keeps the user from swiping it away, and the timeout removes it when the
            // request expires; expires is in epoch milliseconds, as getRemainingTime subtracts the
            // current time from it.
            setOngoing(true)
            setTimeoutAfter(getRemainingTime(expires))
        }.build()

        NotificationManagerCompat.from(
            context.applicationContext
        ).notify(R.id.outcall_notification, notification)
    }

    fun dialOutCall(phoneNumber: String, sessionId: String): Completable {
        val intentFilter = IntentFilter().apply {
            addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        }

        // Listens for phone state broadcasts and takes the first one reporting OFFHOOK; if none
        // arrives within 3000 ms, the Completable fails with a timeout and no feedback is sent
        // here. After OFFHOOK it waits a further 1200 ms before checking VoLTE.
        return context.applicationContext.broadcastReceiver(intentFilter)
            .subscribeOn(Schedulers.io())
            .firstSingle { intent -> intent.getStringExtra(TelephonyManager.EXTRA_STATE) == TelephonyManager.EXTRA_STATE_OFFHOOK }
            .timeout(3000, TimeUnit.MILLISECONDS)
            .delay(1200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Place the call, then wait for the off-hook broadcast.
                val intent = android.content.Intent(
                    android.content.Intent.ACTION_CALL,
                    Uri.parse("tel:$phoneNumber")
                ).apply {
                    addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // The network watcher starts only if the call activity launched; a launch failure
                // is logged, and the broadcast wait then runs into its timeout.
                runCatching {
                    context.startActivity(intent)
                }.onSuccess {
                    startPhoneStateListening(sessionId)
                }.onFailure {
                    NuguLogger.logException(it)
                }
            }.observeOn(Schedulers.io())
            .flatMapCompletable {
                val volteFlag = context.telephonyManager.isVoLte()
                NuguLogger.debug("CHECK VOLTE: $volteFlag")

                if (volteFlag) {
                    sendOutCallFeedback(sessionId, OutCallState.OK)
                } else {
                    // Without VoLTE the user sees a popup and the session is reported as
                    // MOBILE_3G; with VoLTE it is reported as OK.
                    val content = context.getString(R.string.call_outcall_popup_3g)
                    context.startActivity(context.callPopupIntent(content))
                    sendOutCallFeedback(sessionId, OutCallState.MOBILE_3G)
                }
            }
    }

    fun showOutCallPopup(
        activity: BaseActivity,
        disposable: CompositeDisposable
    ) {
        // Does nothing when no request is stored; an expired one is cleared and the return leaves
        // the whole method.
        getPendingRequest()?.let { request ->
            if (getRemainingTime(request.expireAt) <= 0) {
                clearPendingRequest()
                return
            }

            val title = context.getString(R.string.call_outcall_popup_request, request.deviceName)
            val message = context.getString(
                R.string.call_outcall_popup_message
            )
            val positive = context.getString(
                R.string.call_outcall_popup_dial
            )

            // The popup times out when the request expires: for an expireAt 10,000 ms ahead, the
            // timeout is 9,500 ms.
            activity.showCommonPopup(
                title,
                message,
                positive
            ).timeout(getRemainingTime(request.expireAt), TimeUnit.MILLISECONDS)
                .doOnSuccess { result ->
                    cancelNotification()

                    // Dialing keeps the pending request stored, while any other button clears it
                    // and reports CANCEL for the session.
                    if (result == InputDialog.DialogButton.POSITIVE) {
                        startDialActivity()
                    } else {
                        clearPendingRequest()

                        sendOutCallFeedback(request.sessionId, OutCallState.CANCEL)
                            .subscribeBy(onError = NuguLogger::logException)
                            .addTo(disposable)
                    }
                }.doOnError {
                    // On timeout or any popup error, the notice and the request are both dropped
                    // without sending feedback.
                    cancelNotification()
                    clearPendingRequest()
                }.subscribeBy(onError = NuguLogger::logException)
                .addTo(disposable)
        }
    }
}
