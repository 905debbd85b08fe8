/*
 * Handles an incoming-call push inside a host Service. onIncomingCall first puts the service in
 * the foreground, then handlePush drops repeated sessions, records the session id and own URI, and
 * checks whether a call can be received. If it can, proceed chains authentication (only while
 * CallManager is NOT_INITIALIZED), a pending INCOMING_CALL state and session registration, then
 * either launches the call service or reports a busy reason to CallManager. Once the chain ends,
 * or at once when the push is rejected, the host service leaves the foreground and stops itself;
 * lastSessionId is shared by every instance through the companion.
 */
package com.skt.nugumobilecall.call.incoming

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.common.AuthFailedException
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.util.BackgroundRestrictions
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilecall.CallStateSource
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.call.CallState
import com.skt.nugumobilecall.call.nuguCallServicePushReceiveIntent
import com.skt.nugumobilecall.call.domain.model.IncomingCallPush
import com.skt.nugumobilecall.call.domain.model.Type
import com.skt.nugumobilecall.call.push.listener.IncomingCallListener
import com.skt.nugumobilecall.call.state.CallEndReason
import com.skt.nugumobilecall.call.state.CallUiState
import com.skt.nugumobilecall.extension.hasNormalCall
import com.skt.nugumobilecall.extension.hasVoipCall
import com.skt.nugumobilecall.ui.call.model.Peer
import com.skt.nugumobilecall.util.CallEnvironment
import com.skt.nugumobilecall.util.NuguCallIdLogException
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.jetbrains.anko.audioManager
import org.jetbrains.anko.telephonyManager
import org.koin.java.KoinJavaComponent
import com.skt.nugumobilebase.business.preference.NuguPreference

internal class IncomingCallHandler(
    private val service: Service
) : IncomingCallListener {

    companion object {
        // Session id of the push currently being handled; repeated pushes for it are ignored.
        private var lastSessionId = ""
    }

    private val disposables = CompositeDisposable()

    /**
     * Set by onIncomingCall before handlePush runs, and read only by authenticate, which fails
     * with IllegalArgumentException while it is null.
     */
    private var authenticator: CallStateSource? = null

    private fun authenticate(): Completable {
        // Authentication is needed only while CallManager has no call reason; otherwise this
        // completes at once.
        return if (isNotInitialized()) {
            // Throwing inside doOnSuccess turns an inactive result into an error of the chain, so
            // proceed resets the pending call.
            val callback = { isActive: Boolean ->
                NuguLogger.debug("authentication: $isActive")
                if (!isActive) throw AuthFailedException()
            }

            // ignoreElement drops the Boolean; a null authenticator falls through the elvis to an
            // error Completable.
            authenticator?.observeActive()
                ?.doOnSuccess(callback)
                ?.ignoreElement()
                ?.doOnError(NuguLogger::reportError)
                ?: Completable.error(IllegalArgumentException("authenticator not provided"))
        } else {
            Completable.complete()
        }
    }

    /**
     * True when the app is visible, when both call notification channels are enabled, or on API 28
     * and below.
     */
    private fun canStartForeground(): Boolean {
        return ForegroundAwareApplication.instance.isInForeground()
                || isCallNotificationEnabled()
                || Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
    }

    private fun canReceiveCall(): Boolean {
        // Checks run in order and the first match decides; the return in each branch leaves the
        // function directly.
        return when {
            CallManager.isCallOngoing() -> {
                NuguLogger.debug("receive-call: can receive call: false (call on going)")
                return false
            }
            !canStartForeground() -> {
                NuguLogger.debug("receive-call: can receive call: false (cannot go foreground)")
                return false
            }
            // The run block runs only when background use is restricted; it always shows the
            // blocked notification, but rejects the call only while the app is in the background.
            BackgroundRestrictions.isBackgroundRestricted() && run {
                CallEnvironment.showBackgroundBlockedNotification()
                ForegroundAwareApplication.instance.isInBackground()
            } -> {
                NuguLogger.debug("receive-call: can receive call: false (background process blocked)")
                return false
            }
            // Without an initialized CallManager, a call is accepted only if auto login is enabled
            // in the Koin-provided preference.
            isNotInitialized() && !KoinJavaComponent.get(NuguPreference::class.java).isTidAutoLogin -> {
                NuguLogger.reportError(AuthFailedException("auto login disabled"))
                return false
            }
            else -> {
                NuguLogger.debug("receive-call: can receive call: true")
                return true
            }
        }
    }

    private fun hasRecordAudioPermission(context: Context): Boolean {
        return PermissionUtils.hasPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        )
    }

    private fun waitForIncomingState(): Completable {
        // Puts CallManager into a pending call with reason INCOMING_CALL, which resetIncomingCall
        // later checks for.
        return CallManager.startPendingCall(CallManager.CallReason.INCOMING_CALL)
    }

    private fun isMicBusyLegacy(): Boolean {
        // The microphone is probed only below API 29 and only with RECORD_AUDIO granted; otherwise
        // it is never treated as busy.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            && hasRecordAudioPermission(service)
            && !CallEnvironment.isMicrophoneAvailable()
    }

    private fun logCallError(reason: String, message: String?) {
        // A null message is logged as empty, e.g. "push_received: " for a push without a session
        // id.
        NuguLogger.logException(NuguCallIdLogException("$reason: ${message.orEmpty()}"))
    }

    private fun isNotInitialized(): Boolean {
        return CallManager.getCallReason() == CallManager.CallReason.NOT_INITIALIZED
    }

    private fun createForegroundNotification(): Notification {
        val title = service.getString(StringIds.nuguCall)
        val text = service.getString(StringIds.notificationConnecting)
        val pi = PendingIntent.getActivity(service, 0, Intent(), 0)

        return NotificationHelper.buildNotification(
            service,
            NotificationHelper.ChannelType.Call,
            title,
            text,
            pi
        ).build()
    }

    private fun isCallNotificationEnabled(): Boolean {
        return NotificationHelper.ChannelType.HeadUpCall.isChannelEnabled()
                && NotificationHelper.ChannelType.Call.isChannelEnabled()
    }

    /**
     * A user peer wins over a device peer; with neither, null makes handlePush reject the push.
     * Conference pushes get an empty participant list instead of null.
     */
    private fun createPeer(push: IncomingCallPush): Peer? {
        val user = push.user
        val device = push.device
        return when {
            user != null -> user.run {
                Peer(
                    uri = userId,
                    did = null,
                    profileImageUrl = profile,
                    name = nickname,
                    mdn = mdn,
                    originalMdn = originalMdn,
                    participantContactIds = if (push.type == Type.CONFERENCE) emptyList() else null
                )
            }
            device != null -> device.run {
                Peer(
                    uri = null,
                    did = deviceId,
                    profileImageUrl = profile,
                    name = nickname,
                    mdn = null,
                    originalMdn = null,
                    participantContactIds = null
                )
            }
            else -> null
        }
    }

    /**
     * Order matters: authenticate, then enter the pending incoming state, then register; the call
     * service starts only after all three complete.
     */
    private fun proceed(sessionId: String?, peer: Peer): Completable {
        return authenticate()
            .andThen(waitForIncomingState())
            .andThen(registerSession(sessionId))
            .doOnComplete { startCallService(peer) }
            .doOnError {
                // Undoes the pending state before reporting, so a failed push does not leave
                // CallManager waiting.
                resetIncomingCall()
                NuguLogger.reportError(it)
            }
    }

    private fun handlePush(push: IncomingCallPush): Boolean {
        // The local copy keeps the previous id for the comparison before the companion field is
        // overwritten.
        val lastSessionId = lastSessionId
        // An empty id never counts as a repeat, so pushes without a session id are never
        // de-duplicated.
        if (lastSessionId.isNotEmpty() && lastSessionId == push.sessionId) {
            NuguLogger.debug("mqtt: 이미 처리 중인 통화")
            return false
        }
        val sessionId = push.sessionId ?: ""
        // Stored before canReceiveCall, so a rejected push still blocks later pushes with the same
        // id.
        IncomingCallHandler.lastSessionId = sessionId
        // A missing device id yields "@domain" as the own URI.
        push.domainRaw?.let { domain ->
            CallManager.setMyUri("${DeviceInfo2.getDeviceId().orEmpty()}@$domain")
        }
        push.sessionId?.let { CallState.callId = it }
        logCallError("push_received", push.sessionId)

        // Returning false makes onIncomingCall stop the service itself.
        if (!canReceiveCall()) return false

        val peer = createPeer(push) ?: return false
        // doFinally stops the service whether the chain completes or fails, which is why this path
        // returns true.
        proceed(push.sessionId, peer)
            .doFinally { service.stopForeground(true); service.stopSelf() }
            .subscribeBy(onError = NuguLogger::reportError)
            .addTo(disposables)
        return true
    }

    private fun registerSession(sessionId: String?): Completable {
        // fromCallable defers the log until subscription, so it is written only after the earlier
        // steps succeed.
        return Completable.fromCallable { logCallError("before_register", sessionId) }
            .andThen(CallManager.startPendingCall())
    }

    private fun resetIncomingCall() {
        // Only a pending call still marked INCOMING_CALL is stopped; other reasons are left
        // untouched.
        with(CallManager) {
            if (getCallReason() == CallManager.CallReason.INCOMING_CALL) {
                stopPendingCall()
            }
        }
    }

    private fun startCallService(peer: Peer) {
        val reason = when {
            // An ongoing cellular or VoIP call is checked first, so BUSY wins over MIC_IN_USE.
            service.telephonyManager.hasNormalCall() || service.audioManager.hasVoipCall() -> CallEndReason.BUSY
            isMicBusyLegacy() -> CallEndReason.MIC_IN_USE
            else -> null
        }

        if (reason != null) {
            NuguLogger.debug("receive-call: unable to start service (reason: $reason)")
            with(CallManager) {
                // Takes the current scene once; only if it is NONE is the pending incoming call
                // reset.
                getCallScene()
                    .firstOrError()
                    .filter { it == CallUiState.NONE }
                    .doOnSuccess { resetIncomingCall() }
                    .subscribeBy(onError = NuguLogger::reportError)
                    .addTo(disposables)
                // Passes the refusal reason to CallManager instead of launching the call service.
                onCallAction(reason)
            }
        } else {
            NuguLogger.debug("receive-call: start service")
            launchCallService(peer)
        }
    }

    private fun launchCallService(peer: Peer) {
        val intent = service.nuguCallServicePushReceiveIntent(peer)
        // From API 26 a service started while the app may be in the background must use
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.startForegroundService(intent)
        } else {
            service.startService(intent)
        }
    }

    override fun onIncomingCall(authenticator: CallStateSource, push: IncomingCallPush) {
        // Entering the foreground comes before any check so the service is foreground before
        // handling the push, even if the push is then rejected.
        service.startForeground(ViewIds.incomingCallNotification, createForegroundNotification())
        this@IncomingCallHandler.authenticator = authenticator
        if (!handlePush(push)) {
            service.stopForeground(true)
            service.stopSelf()
        }
    }

}
