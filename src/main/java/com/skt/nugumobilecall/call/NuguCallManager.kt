/*
 * Connects the call feature to the app.call.webrtc engine in both directions. Requests leave as
 * local broadcasts whose action is a fixed prefix plus the request name and whose extras Bundle
 * carries CallSignalUtil or ConferenceFieldKeys entries. Room requests then wait for the engine's
 * matching feedback broadcast and turn its error code into a result or an exception. Engine events
 * come back through the CallEvents callbacks and are pushed into two BehaviorSubjects: state, read
 * through getCallStateObservable, and registered, read by startPendingCall. setInfoProvider has to
 * run before initialize, which otherwise fails with AuthFailedException.
 */
package com.skt.nugumobilecall.call

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.call.model.CallMode
import app.call.model.CallOutcome
import app.call.model.CallType
import app.call.model.DeviceType
import app.call.model.FeedbackIntents
import app.call.model.MediaDirectionHolder
import app.call.model.MediaRoute
import app.call.model.NetworkQuality
import app.call.webrtc.CallEvents
import app.rtc.config.ConferenceFieldKeys
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.common.AuthFailedException
import com.skt.nugumobilebase.ui2.localBroadcastReceiver
import com.skt.nugumobilecall.call.domain.model.ConferenceRoomInfo
import com.skt.nugumobilecall.call.state.CallEndReason
import com.skt.nugumobilecall.call.state.CallState
import com.skt.nugumobilecall.call.state.CallUiState
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceCreateRoomFailedException
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceJoinRoomFailedException
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceRoomNotActiveException
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceRoomNotAuthorized
import com.skt.nugumobilecall.voiceconference.usecase.InviteUseCase.InviteInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import nugu.call.sip.CallSignalUtil
import nugu.call.sip.SessionInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The call feature's side of the call engine (app.call.webrtc.NuguCallManager): registers this app's account with
 * what its host (OutCallHost) authorizes, hands the feature's requests on as the engine's actions and turns the
 * engine's events into the feature's call states.
 */
internal object NuguCallManager : CallEvents, KoinComponent {
    /**
     * Starts at NONE; as a BehaviorSubject, it hands each new subscriber the latest state first.
     */
    private val state = BehaviorSubject.createDefault(CallState.NONE)
    /**
     * Only onCallDisconnected pushes true; onCallAccepted, onCallRinging and stopCallService push
     * false.
     */
    private val registered = BehaviorSubject.createDefault(false)
    private var host: OutCallHost? = null

    private val context get() = ForegroundAwareApplication.instance
    /**
     * A getter, so each use asks getInstance again with the application context instead of holding
     * the engine.
     */
    private val engine get() = app.call.webrtc.NuguCallManager.getInstance(context)

    /** What joining a conference room answers: the room's gid and domain and the conference id. */
    class ConferenceJoinFeedback(val gid: String?, val domain: String?, val conferenceId: String)

    fun setInfoProvider(host: OutCallHost) {
        // Replaces any earlier host; initialize reads it anew on every subscription.
        this.host = host
    }

    /**
     * Each state goes through CallUiState.fromCallState, and a new subscriber gets the current one
     * at once.
     */
    fun getCallStateObservable(): Observable<CallUiState> = state.map { CallUiState.fromCallState(it) }

    /** Registers this app's account with the engine; completes once the registrar accepts it. */
    fun initialize(deviceId: String): Completable = Completable.defer {
        // This runs inside defer, so authorize runs on each subscription, and a missing host
        // reaches the subscriber as an error before anything is sent to the engine.
        val auth = host?.authorize(false) ?: throw AuthFailedException("no call host")
        engine.setCallback(this)
        engine.initialize(Bundle().apply {
            putSerializable(CallSignalUtil.deviceTypeKey, DeviceType.MOBILE)
            putString(CallSignalUtil.myDidKey, deviceId)
            putString(CallSignalUtil.userAgentKey, "NUGU/ANDROID ${android.os.Build.VERSION.SDK_INT}")
        })
        engine.register(Bundle().apply {
            putString(CallSignalUtil.myUriKey, auth.userUri)
            putString(CallSignalUtil.myGidKey, auth.userId)
            putString(CallSignalUtil.myDidKey, auth.deviceId)
            // An unset device token is sent as an empty string.
            putString(CallSignalUtil.myCallTokenKey, get<NuguPreference>().appDeviceToken.orEmpty())
        })
        // The result waits for registered to be true; if it already is, the replayed value
        // completes it at once.
        startPendingCall()
    }

    /** Completes when the account is registered, so that a call waiting for it can reach this app. */
    fun startPendingCall(): Completable = registered.filter { it }.firstOrError().ignoreElement()

    fun stopCallService() {
        // Both subjects are reset after release, so a later initialize waits for a fresh true and
        // screens see NONE.
        engine.release()
        registered.onNext(false)
        state.onNext(CallState.NONE)
    }

    fun makeCall(destinationId: String?, displayName: String?, deviceList: List<String>?, type: MediaRoute): Completable =
        Completable.fromAction {
            send("ACTION_START_CALL") {
                putString(CallSignalUtil.calleeUriKey, destinationId)
                // Only the first device id is sent; a null or empty list gives an empty string.
                putString(CallSignalUtil.calleeDidKey, deviceList?.firstOrNull().orEmpty())
                // MediaRoute.D2D picks d2dType; every other route picks appType.
                putString(CallSignalUtil.callTypeKey, if (type == MediaRoute.D2D) CallSignalUtil.d2dType else CallSignalUtil.appType)
                putString(CallSignalUtil.toNameKey, displayName.orEmpty())
                putSerializable(CallSignalUtil.callMediaTypeKey, CallType.VOICE)
                putSerializable(CallSignalUtil.callTopologyKey, CallMode.PEER2PEER)
            }
        }

    fun acceptConferenceCall(confRoomId: String, domain: String): Completable = Completable.fromAction {
        send("ACTION_START_CALL") {
            // Example: room r1 in domain d gives the callee r1@d, and the room id is also sent as
            // the callee device id.
            putString(CallSignalUtil.calleeUriKey, "$confRoomId@$domain")
            putString(CallSignalUtil.calleeDidKey, confRoomId)
            putString(CallSignalUtil.callTypeKey, CallSignalUtil.conferenceType)
            putString(CallSignalUtil.toNameKey, "")
            putSerializable(CallSignalUtil.callMediaTypeKey, CallType.VOICE)
            putSerializable(CallSignalUtil.callTopologyKey, CallMode.CONFERENCE)
        }
    }

    /** Answers a ringing call when asked to accept; otherwise declines a ringing call or ends the current one. */
    fun onCallAction(type: CallEndReason) {
        val incoming = state.value == CallState.CALL_INCOMING
        // Example: with the state CALL_INCOMING and a reason other than USER, the engine gets
        // ACTION_DECLINE; a USER reason or any other state gives ACTION_END. Both carry
        // type.toCloseReason().
        send(if (incoming && type != CallEndReason.USER) "ACTION_DECLINE" else "ACTION_END") {
            putSerializable(CallSignalUtil.endCallReasonMsgKey, type.toCloseReason())
        }
    }

    /**
     * Sends at once with no extras, unlike the requests that return a Completable.
     */
    fun answerCall() = send("ACTION_ANSWER") {}

    /**
     * The USER reason always leads onCallAction to ACTION_END, whatever the state.
     */
    fun endCall(): Completable = Completable.fromAction { onCallAction(CallEndReason.USER) }

    /** Asks the engine's conference focus for a room that dials the users (by gid) and devices (by device id). */
    fun createConfRoom(
        myGid: String,
        confRoomName: String,
        participantIds: List<CallManager.VoiceConferenceUserParticipantInfo>,
        deviceIds: List<CallManager.VoiceConferenceDeviceParticipantInfo>
    ): Single<ConferenceRoomInfo> = confRoomRequest("ACTION_CONF_CREATE_ROOM", FeedbackIntents.getConfcallRoomCreatedAction()) {
        putString(ConferenceFieldKeys.getNameKey(), confRoomName)
        // Users and devices share one list under calleeUriKey: every gid first, then every device
        // id.
        putStringArrayList(CallSignalUtil.calleeUriKey, ArrayList(participantIds.map { it.gid } + deviceIds.map { it.deviceId }))
    }.map {
        // A missing id, domain or pin becomes an empty string; the name comes from the request,
        // not from the feedback.
        ConferenceRoomInfo(it.getString(ConferenceFieldKeys.getConferenceIdKey()).orEmpty(),
            it.getString(ConferenceFieldKeys.getConferenceDomainKey()).orEmpty(), confRoomName,
            it.getString(ConferenceFieldKeys.getConferencePinKey()).orEmpty())
    }

    fun inviteParticipants(roomId: String, inviteInfoList: List<InviteInfo>): Completable =
        confRoomRequest("ACTION_CONF_ADD_PARTI", FeedbackIntents.getConfcallAddPartiResultAction()) {
            putString(ConferenceFieldKeys.getConferenceIdKey(), roomId)
            // deviceId is preferred over userId, and an entry with neither is dropped.
            putStringArrayList(CallSignalUtil.calleeUriKey, ArrayList(inviteInfoList.mapNotNull { it.deviceId ?: it.userId }))
        }.ignoreElement()

    /** Joins the room with the code typed for it (the join screen's number, passed as expectedExpirationTime). */
    fun joinConfRoom(confRoomId: String, expectedExpirationTime: Int): Single<ConferenceJoinFeedback> =
        confRoomRequest("ACTION_CONF_JOIN_ROOM", FeedbackIntents.getConfcallRoomCertResultAction()) {
            putString(ConferenceFieldKeys.getConferenceIdKey(), confRoomId)
            // %04d pads to four digits: 42 becomes 0042, while 12345 stays 12345.
            putString(ConferenceFieldKeys.getConferencePinKey(), "%04d".format(expectedExpirationTime))
        }.map {
            // gid is read from the feedback's conference id key and may be null; conferenceId is
            // always the requested confRoomId.
            ConferenceJoinFeedback(it.getString(ConferenceFieldKeys.getConferenceIdKey()),
                it.getString(ConferenceFieldKeys.getConferenceDomainKey()), confRoomId)
        }

    /** Sends a room request to the engine and waits for its feedback; a refusal fails with what the focus answered. */
    private fun confRoomRequest(action: String, feedback: String?, extras: Bundle.() -> Unit): Single<Bundle> =
        context.localBroadcastReceiver(IntentFilter(feedback))
            .mergeWith(Completable.fromAction { send(action, extras) })
            .firstOrError()
            .map { it.extras ?: Bundle() }
            .flatMap { fields ->
                when (val code = fields.getInt(ConferenceFieldKeys.getResponseErrorCodeKey())) {
                    // mergeWith subscribes the receiver before the Completable runs send, and
                    // firstOrError takes the first broadcast matching feedback. A missing error
                    // code reads as 0, so feedback without extras counts as success.
                    0 -> Single.just(fields)
                    403 -> Single.error(ConferenceRoomNotAuthorized())
                    // Any other nonzero code fails with ConferenceCreateRoomFailedException for
                    // the create-room feedback and with ConferenceJoinRoomFailedException for
                    // every other feedback, both carrying the action and the code. For example,
                    // code 500 on a join gives
                    // ConferenceJoinRoomFailedException(ACTION_CONF_JOIN_ROOM, 500).
                    404 -> Single.error(ConferenceRoomNotActiveException())
                    else -> Single.error(if (feedback == FeedbackIntents.getConfcallRoomCreatedAction())
                        ConferenceCreateRoomFailedException(action, code) else ConferenceJoinRoomFailedException(action, code))
                }
            }

    /**
     * The extras lambda is applied to a fresh Bundle, and the broadcast is sent from the caller's
     * thread.
     */
    private fun send(action: String, extras: Bundle.() -> Unit) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("NUGUCallManager.Action.$action").putExtras(Bundle().apply(extras)))
    }

    // The engine's events, by the step each one reports.
    override fun onCallDisconnected() = registered.onNext(true)
    override fun onCallAccepted() = registered.onNext(false)
    override fun onCallRinging() = registered.onNext(false)
    /**
     * Each of these callbacks pushes one fixed state and ignores its arguments.
     */
    override fun onDisplayNameChanged(displayName: String) = state.onNext(CallState.CALL_DIALING)
    override fun onIncomingCall(callType: String, mediaType: String, existChannel: Boolean?) = state.onNext(CallState.CALL_RINGING)
    override fun startCall(callType: String, ippbxId: String, isVideo: Boolean, isStarted: Boolean, responseOk: Boolean) =
        state.onNext(CallState.CALL_INCOMING)
    override fun onCallError(outMessage: String) = state.onNext(CallState.CALL_CONNECTING)
    override fun onCallResume() = state.onNext(CallState.CALL_CONNECTED)
    override fun onCallHold() = state.onNext(CallState.CALL_DISCONNECTING)
    override fun endCall(isStarted: Boolean, statusCode: Int, reason: CallSignalUtil.CallReason?) {
        // The end's outcome rides on both states, so the screen reads it as the ended call's error; a later
        // subscriber finds NONE without it.
        val cause = outcomeOf(statusCode, reason)
        // fromServerState gets the disconnected feedback action and the cause; its state goes out
        // first, then NONE carrying the same cause.
        state.onNext(CallState.fromServerState(FeedbackIntents.getCallDisconnectedAction(), cause))
        state.onNext(CallState.NONE.also { it.cause = cause })
        // The cause is stored on CallState.NONE itself, so clearing it here also clears it on the
        // value that state replays.
        CallState.NONE.cause = null
    }

    /** The engine's SIP status and Reason header as the outcome that the call screen tells of. */
    private fun outcomeOf(statusCode: Int, reason: CallSignalUtil.CallReason?): CallOutcome? = when {
        // The media-fault check comes first: a reason with releaseType ncc and cause
        // mediaFault.first gives MEDIA_FAULT even with status 486. A null reason falls through to
        // the status checks.
        reason?.releaseType == CallSignalUtil.ReleaseType.ncc && reason.cause == CallSignalUtil.CallEndReason.mediaFault.first ->
            CallOutcome.MEDIA_FAULT
        statusCode == 404 -> CallOutcome.OUT_OF_SERVICE
        statusCode == 486 -> CallOutcome.MT_BUSY
        else -> null
    }
    /** Sent from the main thread, after the call states posted there before it, so that a call screen made for one hears it. */
    override fun onSignalMessage(sessionInfo: SessionInfo?) {
        // scheduleDirect posts the work, so the broadcast goes out on the main thread in a later
        // message. sessionInfo, even when null, is carried as the holder's direction.
        AndroidSchedulers.mainThread().scheduleDirect {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(FeedbackIntents.getConfcallRoomNotifyAction())
                .putExtra(FeedbackIntents.getExtraKey(), MediaDirectionHolder().apply { direction = sessionInfo }))
        }
    }
    /**
     * These callbacks are ignored and change neither subject.
     */
    override fun onCallRedirect(outMessage: String, callId: String?) = Unit
    override fun onMuteChanged(mute: Boolean) = Unit
    override fun onLinkQualityChanged(NetworkQuality: NetworkQuality) = Unit
    override fun onVideoChanged(isVideo: Boolean, isStarted: Boolean) = Unit
    override fun onCallTimeout() = Unit
    override fun onCallTransfer(callType: String, ippbxId: String, isVideo: Boolean?) = Unit
}
