package app.call.webrtc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.call.media.AudioRingBuffer
import app.call.media.DeviceUtil
import app.call.media.IceObserver
import app.call.media.NrtcCallback
import app.call.model.CallManager
import app.call.model.CallMode
import app.call.model.CallType
import app.call.model.DeviceType
import app.call.model.DisconnectReason
import app.call.model.FeedbackIntents
import app.call.model.NetworkQuality
import app.call.model.ServerEnvironment
import app.call.state.CallStateManager
import app.rtc.config.CodecType
import app.rtc.config.ConferenceFieldKeys
import app.rtc.config.RtcConfig
import app.rtc.config.TurnServerConfig
import app.sip.common.EventTracer
import nugu.call.sip.CallSignalUtil
import nugu.call.sip.CallSignalUtil.CallEndReason
import nugu.call.sip.NuguCallEvents
import nugu.call.sip.PjsipManager
import nugu.call.sip.SessionInfo
import nugu.call.sip.SipConference
import nugu.call.sip.common.CallDump
import nugu.call.sip.common.Feature
import nugu.call.sip.common.Logger
import org.pjsip.pjsua2.StringVector
import org.webrtc.AudioTrack
import org.webrtc.CapturerObserver
import org.webrtc.CryptoOptions
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.DtmfSender
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport
import org.webrtc.RtpSender
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoSink
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Single instance per process, reached only through the companion getInstance. Per-call state is
 * kept as plain mutable fields and boolean flags that the SDP callbacks, the gathering callbacks,
 * the timers and the broadcast receiver all read and write, so changing the order in which a flag
 * is set and a step is started changes which branch of onGatheringComplete fires.
 */
class NuguCallManager private constructor(private val appContext: Context) : NuguCallEvents {
    /**
     * Used in both directions: initialize registers actionReceiver with it, and confRoomRequest
     * sends conference feedback intents through it.
     */
    private val localBroadcastManager = LocalBroadcastManager.getInstance(appContext)

    /**
     * One worker thread, so capturer stop and restart requests and the video-track enable toggles
     * from ACTION_START_CALL run strictly in submission order and never overlap each other.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Taken from the initialize bundle. It picks the audio-processing constraints in
     * createAudioTrack, and SPEAKER or STB turn into the muted=true argument sent with IP-change
     * and call-switch re-INVITE offers.
     */
    var deviceType: DeviceType = DeviceType.MOBILE
        private set
    /**
     * The backup* values hold placeholder text until register (uri, gid, call token) and
     * initialize (did) overwrite them. backupUri and backupDid are compared with the callee in
     * ACTION_START_CALL, and backupDid also goes with every answer, decline and end request.
     */
    var backupUri: String = "backupMyURI"
        private set
    var backupDid: String = "backupMyDID"
        private set
    var backupGid: String = "backupMyGID"
        private set
    private var backupCallToken: String = "backupMyCallToken"
    /**
     * Written by endCallNow and read by HangupTask, which reports MEDIA_TO specially and then puts
     * it back to NORMAL_CLOSE; acceptCall and startNuguCall also reset it at the start of each
     * call.
     */
    var disconnectReason: DisconnectReason = DisconnectReason.NORMAL_CLOSE
    /**
     * True only for outgoing calls of the MDN or t114 type. It sets nrtcDtxFlg, picks the
     * render-side gain constraint for SPEAKER and STB, and gates the immediate re-INVITE answers
     * in SdpCallback.onCreateSuccess.
     */
    var outCall: Boolean = false
    /**
     * Current media mode. It sets OfferToReceiveVideo in every constraint set, decides whether a
     * video track is added, and is inverted when a call switch completes.
     */
    var videoEnabled: Boolean = false
    var conferenceCall: Boolean = false
    private var pjsipManager: PjsipManager? = null
    /**
     * modeFirst (1) is set by startNuguCall for calls placed here and modeSecond (2) by onOffer
     * for received calls. It picks the handler for the call-switch watchdog and whether a PRANSWER
     * or ANSWER from SIP is applied as the remote description.
     */
    var callMode: Int = 1
    private var callState: CallStateManager? = null
    private var callEvents: CallEvents? = null
    private var remoteOffer: SessionDescription? = null
    /**
     * Created by the blocking SIP callbacks (onPrepare, onResume, onRelease and doCallDowngrade)
     * and counted down by whichever path sends the matching answer, by SDP failures, or by
     * onCallEnd. Each releaser sets it back to null, so a second countDown does nothing.
     */
    var latch: CountDownLatch? = null
    private val statsCallback = StatsCallback()
    /**
     * Set by the NRTC RTP_TIMEOUT_FIRST event and cleared by onReinvite. The delayed handler in
     * onReinvite passes its negation as the held flag, so a first RTP timeout during the wait
     * reports the re-INVITE as not held.
     */
    var pendingIpChange: Boolean = false
    /**
     * Cleared by denyCallUpgradeOffer or a refusing onVideoToggle, set by allowCallUpgradeOffer.
     * startCallSwitch adds a video track only while it is true, and the switch completion step
     * keeps video off when it is false.
     */
    var upgradeAllowed: Boolean = true
        private set

    private var surfaceTextureHelper: SurfaceTextureHelper? = null

    private val audioTrackId: String = "ARDAMSa0"
    private val videoTrackId: String = "ARDAMSv0"
    /**
     * Compared with MediaStreamTrack.kind() to find the video RtpSender.
     */
    val mediaKindVideo: String = "video"
    private var localVideoTrack: VideoTrack? = null
    private var remoteVideoTrack: VideoTrack? = null
    private var videoSender: RtpSender? = null
    /**
     * Starts true. restartVideoSource starts the capturer only while it is true and
     * stopVideoSource stops it only while it is false, so repeated calls of either one have no
     * further effect.
     */
    private var videoStopped = true
    private var videoCapturer: VideoCapturer? = null
    private var videoSource: VideoSource? = null
    private var capturerObserver: CapturerObserver? = null
    private var localVideoSink: VideoSink? = null
    private var remoteVideoSinks: List<VideoSink>? = null
    private var eglBase: EglBase? = null
    /**
     * Default capture size, replaced by setVideoOptions. It is read only by restartVideoSource,
     * which may lower it further; createVideoTrack uses its own sizes.
     */
    private var captureWidth = 1080
    private var captureHeight = 720
    /**
     * Values stored in callMode: modeFirst for calls placed from here, modeSecond for received
     * calls.
     */
    val modeFirst = 1
    val modeSecond = 2

    /**
     * reinviteInProgress is set by ACTION_RECONNECT while connected and cleared when the 3 s timer
     * in reinvite ends; ipChangeAnswerPending is set by onResume; ipChangeDone stops a repeated
     * gathering callback from sending a second IP-change offer; reinviteRestart, set by a
     * reconnect request that arrives during a re-INVITE, makes the timer run reinvite again.
     */
    var reinviteInProgress: Boolean = false
    var ipChangeAnswerPending: Boolean = false
    var ipChangeDone: Boolean = false
    var reinviteRestart: Boolean = false
    /**
     * Created lazily on the thread that first calls reinvite. Setting it to null at call start or
     * end only drops the reference; runnables already posted to it still run.
     */
    private var reinviteHandler: Handler? = null

    /**
     * Set by onPrepare so that the outgoing-call re-INVITE answer is sent by the SDP or gathering
     * path that sees it first, which then clears it.
     */
    var outCallReinvitePending: Boolean = false
    /**
     * Remote upgrade offer kept by onRelease until the user answers through
     * ACTION_ALLOW_CALL_SWITCH or ACTION_DENY_CALL_SWITCH.
     */
    private var switchOfferSdp: String? = null

    /**
     * Guards the first INVITE offer (OfferTask) or answer (createMtPeerConnection) against
     * duplicate gathering callbacks; cleared again at each call start.
     */
    var acceptInProgress: Boolean = false

    /**
     * callSwitchActive marks a switch that this side started and arms the 20 s watchdog in
     * startCallSwitch; upgradeRequested marks that a switch answer is owed to the remote side;
     * downgradeRequested marks that this side's switch offer has already been sent.
     */
    var callSwitchActive: Boolean = false
    var upgradeRequested: Boolean = false
    var downgradeRequested: Boolean = false

    /**
     * Remote description captured when this side requests a call switch, so the cancel step can
     * set it back.
     */
    var lastRemoteDesc: SessionDescription? = null
        private set

    /**
     * Read through RtcSession on every access, so after destroyCall disposes and clears it the
     * next peer-connection setup builds a fresh factory.
     */
    private val factory: PeerConnectionFactory?
        get() = RtcSession.getInstance().factory

    /**
     * Optional; when null, codec lists fall back to built-in defaults and RTP timeouts to
     * TurnServerConfig values. It must be set before a call starts to affect that call.
     */
    private var rtcConfig: RtcConfig? = null
    private var actionReceiver: BroadcastReceiver? = null
    /**
     * moHandler and mtHandler are created with Handler() on whatever thread runs
     * createMoPeerConnection or createMtPeerConnection, so all posted peer-connection work runs on
     * that thread's looper. timerHandler is bound to the main looper in initialize.
     */
    private var moHandler: Handler? = null
    private var mtHandler: Handler? = null
    private var timerHandler: Handler? = null
    /**
     * Answer constraints built in createMtPeerConnection and used when INVITE_OFFER_SET_REMOTE
     * succeeds.
     */
    private var mtConstraints: MediaConstraints? = null
    /**
     * Audio-source constraints, rebuilt on every createAudioTrack call for both call directions.
     */
    private var moConstraints: MediaConstraints? = null
    /**
     * DTMF sender of the first audio RtpSender, found during peer-connection setup; endCallNow
     * clears it, which makes sendDtmf do nothing.
     */
    private var dtmfSender: DtmfSender? = null

    /**
     * Walks every stats entry and keeps the toString of the last inbound-rtp and the last
     * outbound-rtp entry; a report without one of them passes an empty string. Both strings go to
     * onCallRedirect.
     */
    private inner class StatsCallback : RTCStatsCollectorCallback {
        override fun onStatsDelivered(rtcStatsReport: RTCStatsReport) {
            var inboundString = ""
            var outboundString = ""

            for (stats in rtcStatsReport.statsMap.values) {
                if(stats.type == "inbound-rtp") {
                    inboundString = stats.toString()
                } else if(stats.type == "outbound-rtp") {
                    outboundString = stats.toString()
                }
            }

            callEvents?.onCallRedirect(inboundString, outboundString)
        }
    }

    /**
     * Only stores the reference; the peer-connection builders and onReinvite read it later, so a
     * change takes effect for the next call or delay computed.
     */
    fun setCallConfig(config: RtcConfig?) {
        rtcConfig = config
        if (config != null) {
            Logger.info(TAG, "setCallConfig param is not null")
        } else {
            Logger.info(TAG, "setCallConfig param is null")
        }
    }

    /**
     * A single listener: a later call replaces the earlier one, and every callEvents call in this
     * class is skipped while it is unset.
     */
    fun setCallback(callBack: CallEvents) {
        callEvents = callBack
    }

    fun setDtmfSender(sender: DtmfSender?) {
        dtmfSender = sender
    }

    /**
     * Must be called before a video call starts: createVideoTrack is passed videoCapturer with !!,
     * and applyRemoteMedia and applyVideoChange iterate remoteVideoSinks with !!, so a null
     * capturer or sink list throws once video is on.
     */
    fun setVideoOptions(localVideoSink: VideoSink?,
                        remoteVideoSinks: List<VideoSink>?,
                        videoCapturer: VideoCapturer?,
                        width: Int, height: Int) {
        this.localVideoSink = localVideoSink
        this.remoteVideoSinks = remoteVideoSinks
        this.videoCapturer = videoCapturer
        this.captureWidth = width
        this.captureHeight = height
    }

    /**
     * Runs from HangupTask after the connection is gone. Capture is stopped before the capturer is
     * disposed, and the capturer and video source go before the SurfaceTextureHelper that the
     * capturer was initialized with. Sinks and tracks are only dropped as references here, not
     * disposed.
     */
    fun releaseComponent() {
        Log.d(TAG, "releaseComponent() - start")
        try {
            // An interrupt during stopCapture is rethrown as a RuntimeException, so the remaining
            // cleanup is skipped in that case.
            videoCapturer?.stopCapture()
        } catch (ex: InterruptedException) {
            throw RuntimeException(ex)
        }
        videoStopped = true

        videoCapturer?.dispose()
        videoCapturer = null

        videoSource?.dispose()
        videoSource = null

        if (surfaceTextureHelper != null) {
            Log.d(TAG, "Closing surfaceTextureHelper.1")
            surfaceTextureHelper!!.dispose()
            Log.d(TAG, "Closing surfaceTextureHelper.2")
            surfaceTextureHelper = null
        }

        localVideoSink = null
        remoteVideoSinks = null
        capturerObserver = null
        localVideoTrack = null
        remoteVideoTrack = null

        Log.d(TAG, "releaseComponent() - end")
    }

    /**
     * Frees the SIP stack and the EGL context; both are rebuilt only by a later initialize. An
     * exception from the EGL release is logged and eglBase is still cleared.
     */
    fun release() {
        pjsipManager?.release()
        pjsipManager = null

        try {
            eglBase?.release()
        } catch (e: Exception) {
            Logger.info(TAG, e.message)
        }
        eglBase = null
    }

    /**
     * Queued on the executor from onCallEnd. An interrupt during stopCapture is swallowed and the
     * capturer is still marked stopped.
     */
    private fun stopVideoSource() {
        executor.execute(Runnable {
            if (videoCapturer != null && !videoStopped) {
                Log.d(TAG, "Stop video source.")
                try {
                    videoCapturer?.stopCapture()
                } catch (e: InterruptedException) {
                }
                videoStopped = true
            }
        })
    }

    /**
     * Queued on the executor when a call connects. Runs only once a capturer and observer exist
     * (createVideoTrack has run) and capture is marked stopped.
     */
    private fun restartVideoSource() {
        executor.execute(Runnable {
            if (videoCapturer != null && capturerObserver != null && videoStopped) {
                Log.d(TAG, "Restart video source.")
                var width = captureWidth
                var height = captureHeight
                var fps = 30

                // A Feature resolution overrides the stored size outright; otherwise each side is
                // capped at the RtcConfig default. If setVideoOptions gave 1920 x 1080 and the
                // defaults were 1280 and 720, capture would restart at 1280 x 720.
                if (Feature.isResolutionActive()) {
                    width = Feature.getResolutionWidth()
                    height = Feature.getResolutionHeight()
                } else {
                    width = min(width, RtcConfig.getDefaultWidth())
                    height = min(height, RtcConfig.getDefaultHeight())
                }

                // 30 fps unless Feature provides a frame rate.
                if(Feature.isFpsActive())
                    fps = Feature.getFps()

                videoCapturer?.startCapture(width, height, fps)
                videoStopped = false
            }
        })
    }

    private fun unregisterUser() {
        Logger.info(TAG, "unregisterUser start")
        pjsipManager?.unregisterUser()
        Logger.info(TAG, "unregisterUser end")
    }

    /**
     * Rejects an incoming call without touching the peer connection. DECLINE, OEMCALL,
     * MEDIA_FAULT, MEDIA_TO and NO_ANSWER map to their own reason header; any other reason,
     * NORMAL_CLOSE included, is sent as decline.
     */
    private fun sendDecline(reason: DisconnectReason) {
        Logger.info(TAG, "decline_call Time : " + Calendar.getInstance().time)

        val endReason: String

        when(reason){
            DisconnectReason.DECLINE -> {endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.decline.first)}
            DisconnectReason.OEMCALL -> {endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.oemCall.first)}
            DisconnectReason.MEDIA_FAULT -> {endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.mediaFault.first)}
            DisconnectReason.MEDIA_TO -> {endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.mediaTimeout.first)}
            DisconnectReason.NO_ANSWER -> {endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.noAnswer.first)}
            else -> {endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.decline.first)}
        }

        pjsipManager?.decline_call(endReason, backupDid)

        // Clears every per-call flag so the next call starts from the same state that acceptCall
        // and startNuguCall set.
        reinviteHandler = null
        reinviteInProgress = false
        ipChangeAnswerPending = false
        ipChangeDone = false
        acceptInProgress = false
        reinviteRestart = false
        acceptInProgress = false
        outCallReinvitePending = false
        callSwitchActive = false
        upgradeRequested = false
        downgradeRequested = false
    }

    /**
     * Requests stats first so StatsCallback can still read the connection, then on the main looper
     * tears down 50 ms later in endCallNow. Without initialize, timerHandler is null and the
     * teardown never runs. The flags are reset at once, before the delayed end.
     */
    private fun scheduleEndCall(reason: DisconnectReason) {
        Logger.info(TAG, "end_call Time : " + Calendar.getInstance().time)

        requestStats()
        timerHandler?.postDelayed({ endCallNow(reason) }, 50L)

        reinviteHandler = null
        reinviteInProgress = false
        ipChangeAnswerPending = false
        ipChangeDone = false
        reinviteRestart = false
        acceptInProgress = false
        outCallReinvitePending = false
        callSwitchActive = false
        upgradeRequested = false
        downgradeRequested = false
    }

    /**
     * The connection is destroyed before the SIP end request goes out. EARLY_CLOSE has a header
     * here but not in sendDecline; any unmapped reason, DECLINE for example, is sent as
     * normalClose. The reason is stored for HangupTask to read.
     */
    private fun endCallNow(reason: DisconnectReason) {
        destroyCall()

        val endReason: String

        when(reason){
            DisconnectReason.NORMAL_CLOSE -> {endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.normalClose.first)}
            DisconnectReason.OEMCALL -> {endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.oemCall.first)}
            DisconnectReason.MEDIA_FAULT -> {endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.mediaFault.first)}
            DisconnectReason.MEDIA_TO -> {endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.mediaTimeout.first)}
            DisconnectReason.NO_ANSWER -> {endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.noAnswer.first)}
            DisconnectReason.EARLY_CLOSE -> {endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.earlyClose.first)}
            else -> endReason = CallSignalUtil.buildReasonHeader(true, CallEndReason.normalClose.first)
        }

        disconnectReason = reason
        dtmfSender = null

        pjsipManager?.endCall(endReason, backupDid)
    }

    /**
     * Asynchronous; without a connection it does nothing and StatsCallback is not called.
     */
    private fun requestStats() {
        RtcSession.getInstance().connection?.getStats(statsCallback)
    }

    /**
     * Called from endCallNow and again 150 ms after onCallEnd, so it can run twice for one call;
     * the null checks turn the second run into only a reset and a dump. The connection is closed
     * and disposed before the factory that created it is disposed.
     */
    private fun destroyCall() {
        Logger.info(TAG, "destroyCall start")
        val session = RtcSession.getInstance()
        if (session.connection != null) {
            session.connection!!.close()
            session.connection!!.dispose()
            session.connection = null
        }

        if (session.factory != null) {
            session.factory!!.dispose()
            session.factory = null
        }

        if (session.audioSource != null) {
            session.audioSource!!.dispose()
            session.audioSource = null
        }
        session.reset()

        CallDump.getInstance().dump()

        Logger.info(TAG, "destroyCall finish")
    }

    /**
     * Transceivers with no mid have not been negotiated and are skipped. The first receiver track
     * that is a VideoTrack wins; null when there is no connection or no video.
     */
    private fun findRemoteVideoTrack(): VideoTrack? {
        val connection = RtcSession.getInstance().connection ?: return null
        for (transceiver in connection.transceivers) {
            if (transceiver.mid == null) {
                continue
            }
            val mediaTrack = transceiver.receiver.track()
            if (mediaTrack is VideoTrack) {
                return mediaTrack
            }
        }
        return null
    }

    /**
     * Handles a remote downgrade offer: once the remote description is set,
     * CALLSWITCH_REINVITE_OFFER_SET_REMOTE calls startCallSwitch(false) to build the answer. The
     * calling thread then waits up to 3 s for the answer path to count the latch down.
     */
    private fun doCallDowngrade(sdp: String?) {
        Logger.info(TAG, "doCallDowngrade Time : " + Calendar.getInstance().time)

        val description = SessionDescription(SessionDescription.Type.OFFER, sdp)

        Logger.debug(TAG, "RECV CALLSWITCH(DOWNGRADE) REINVITE OFFER ---------------------------------------------------")
        Logger.debug(TAG, description.description)
        Logger.debug(TAG, "-----------------------------------------------------------------------")
        CallDump.getInstance().append("setRemoteDescription doCallDowngrade")
        RtcSession.getInstance().connection?.setRemoteDescription(SdpCallback(null, CallStep.CALLSWITCH_REINVITE_OFFER_SET_REMOTE), description)

        latch = CountDownLatch(1)

        latch?.await(3, TimeUnit.SECONDS)
    }

    /**
     * Posts the INVITE request to moHandler. OfferTask passes its six stored strings back by
     * position, so they arrive here as calleeUri, calleeDid, callType, callerMdnUri, toName and
     * t114 in that order whatever OfferTask's field names say. The three boolean flags are read
     * when the runnable runs, not when it is posted.
     */
    private fun makeCall(
        offerSdp: String?,
        calleeUri: String?,
        calleeDid: String?,
        callType: String?,
        callerMdnUri: String?,
        toName: String?,
        t114: String?
    ) {
        moHandler?.post {
            val moBundle = Bundle()

            val callSignalUtil = CallSignalUtil
            moBundle.putString(callSignalUtil.calleeUriKey, calleeUri)
            moBundle.putString(callSignalUtil.calleeDidKey, calleeDid)
            moBundle.putString(callSignalUtil.callTypeKey, callType)
            moBundle.putString(callSignalUtil.callerMdnUriKey, callerMdnUri)
            moBundle.putString(callSignalUtil.getSdpOffer(), offerSdp)
            moBundle.putString(callSignalUtil.myDidKey, backupDid)
            moBundle.putString(callSignalUtil.myGidKey, backupGid)
            moBundle.putString(callSignalUtil.toNameKey, toName)
            moBundle.putString(callSignalUtil.t114Key, t114)
            moBundle.putBoolean(callSignalUtil.isVideoCallKey, videoEnabled)
            moBundle.putBoolean(callSignalUtil.isConfCallKey, conferenceCall)
            moBundle.putBoolean(callSignalUtil.isOutCallKey, outCall)
            pjsipManager?.makeCall(moBundle)
        }
    }

    /**
     * Posts the SIP answer to mtHandler; only the local SDP and backupDid are sent, the rest of
     * the call data is already known to the SIP layer.
     */
    private fun sendAnswerBundle(sdp: String) {
        mtHandler?.post {
            Logger.info(TAG, "acceptCall start")
            val moBundle = Bundle()

            val callSignalUtil = CallSignalUtil
            moBundle.putString(callSignalUtil.sdpAnswerKey, sdp)
            pjsipManager?.answerCall(moBundle, backupDid)

            Logger.info(TAG, "acceptCall end")
        }
    }

    /**
     * Sample rate and stream type come from DeviceUtil. Both peer-connection builders release the
     * returned module right after the factory builder has taken it.
     */
    fun createAudioDeviceModule(): AudioDeviceModule {
        val recordErrorCallback = app.call.webrtc.CallManager.RecordErrorLogger()
        val trackErrorCallback = app.call.webrtc.CallManager.TrackErrorLogger()
        val deviceUtil = DeviceUtil
        Logger.info(TAG, "CreateJavaAudioDevice() StreamType:" + deviceUtil.getPreferredCodec() + " SamplingRate" + deviceUtil.getSampleRate())
        return JavaAudioDeviceModule.builder(appContext)
            .setSampleRate(deviceUtil.getSampleRate())
            .setStreamType(deviceUtil.getPreferredCodec())
            .setAudioRecordErrorCallback(recordErrorCallback)
            .setAudioTrackErrorCallback(trackErrorCallback)
            .createAudioDeviceModule()
    }

    /**
     * Prepares an incoming call: builds the factory options and, if RtcSession has no factory yet,
     * the factory itself on the calling thread, then posts the peer-connection setup to mtHandler.
     * That setup ends by applying remoteOffer, and the answer chain and gathering callback take
     * over from there. eglBase must exist (initialize) or the !! throws.
     */
    private fun createMtPeerConnection(appKeySrc: String, projectIdSrc: String) {
        CallDump.getInstance().append("createMTPeerConnection")

        val options = PeerConnectionFactory.Options()

        // PROD uses debug log level 2, every other environment 1.
        if(CallManager.getEnvironment() == ServerEnvironment.PROD)
            options.nrtcDebugLogLevel = 2
        else
            options.nrtcDebugLogLevel = 1

        val adm = createAudioDeviceModule()

        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(appContext)
                .setEnableInternalTracer(true)
                .createInitializationOptions()
        )

        mtHandler = Handler()

        // With the SRTP feature off, encryption is disabled in the factory here and DTLS and
        // crypto suites are disabled in the configuration below.
        if (Feature.isSrtpOptActive() == false ) {
            options.disableEncryption = true
        }

        val codecType = CodecType.getInstance()

        // Voice codecs come from the Feature list when it is active; otherwise from
        // rtcConfig.getUrlsBackup(), or AMR plus AMR-WB when there is no rtcConfig. An active
        // Feature list that is empty enables no voice codec flag. Example: inactive Feature and a
        // backup list holding the amr and opus names enable only nrtcEnableAmr and nrtcEnableOpus.
        if(rtcConfig != null) {
            Logger.info(TAG, "createMTPeerConnection callConfig is not null")

            if(Feature.isVoiceCodecActive()) {
                if(Feature.getVoiceCodecs().size >= 1) {
                    for (codec in Feature.getVoiceCodecs()){
                        when(codec) {
                            codecType.amr() -> options.nrtcEnableAmr = true
                            codecType.amrWb() -> options.nrtcEnableAmrWb = true
                            codecType.opus() -> options.nrtcEnableOpus = true
                            codecType.pcmU() -> options.nrtcEnablePcmU = true
                            codecType.pcmA() -> options.nrtcEnablePcmA = true
                        }
                    }
                }
            } else {
                for (codec in rtcConfig!!.getUrlsBackup()) {
                    when (codec) {
                        codecType.amr() -> options.nrtcEnableAmr = true
                        codecType.amrWb() -> options.nrtcEnableAmrWb = true
                        codecType.opus() -> options.nrtcEnableOpus = true
                        codecType.pcmU() -> options.nrtcEnablePcmU = true
                        codecType.pcmA() -> options.nrtcEnablePcmA = true
                    }
                }
            }

            // Video codecs follow the same pattern with rtcConfig.getUrlsPrimary(); an empty
            // primary list falls back to H264 alone, and no rtcConfig gives H264 plus VP8.
            if(Feature.isVideoCodecActive()) {
                if (Feature.getVideoCodecs().size >= 1) {
                    for (codec in Feature.getVideoCodecs()) {
                        when (codec) {
                            codecType.h265() -> options.nrtcEnableH265 = true
                            codecType.h264() -> options.nrtcEnableH264 = true
                            codecType.vp8() -> options.nrtcEnableVp8 = true
                        }
                    }
                }
            } else {
                if(rtcConfig!!.getUrlsPrimary().size >= 1) {
                    for (codec in rtcConfig!!.getUrlsPrimary()) {
                        when (codec) {
                            codecType.h265() -> options.nrtcEnableH265 = true
                            codecType.h264() -> options.nrtcEnableH264 = true
                            codecType.vp8() -> options.nrtcEnableVp8 = true
                        }
                    }
                }
                else {
                    options.nrtcEnableH264 = true
                }
            }
        }
        else {
            Logger.info(TAG, "createMTPeerConnection callConfig is null so set default")
            if(Feature.isVoiceCodecActive()) {
                if (Feature.getVoiceCodecs().size >= 1) {
                    for (codec in Feature.getVoiceCodecs()){
                        when(codec) {
                            codecType.amr() -> options.nrtcEnableAmr = true
                            codecType.amrWb() -> options.nrtcEnableAmrWb = true
                            codecType.opus() -> options.nrtcEnableOpus = true
                            codecType.pcmU() -> options.nrtcEnablePcmU = true
                            codecType.pcmA() -> options.nrtcEnablePcmA = true
                        }
                    }
                }
            } else {
                options.nrtcEnableAmr = true
                options.nrtcEnableAmrWb = true
            }

            if(Feature.isVideoCodecActive()) {
                if (Feature.getVideoCodecs().size >= 1) {
                    for (codec in Feature.getVideoCodecs()) {
                        when (codec) {
                            codecType.h265() -> options.nrtcEnableH265 = true
                            codecType.h264() -> options.nrtcEnableH264 = true
                            codecType.vp8() -> options.nrtcEnableVp8 = true
                        }
                    }
                }

            } else {
                options.nrtcEnableH264 = true
                options.nrtcEnableVp8 = true
            }
        }

        val eglBaseContext = eglBase!!.eglBaseContext
        // In this library's constructor the second argument enables the Intel VP8 encoder and the
        // third H.264 high profile; incoming calls pass true for the second,
        // createMoPeerConnection passes false.
        val encoderFactory = DefaultVideoEncoderFactory(
            eglBaseContext,
            true, false
        )
        val decoderFactory = DefaultVideoDecoderFactory(eglBaseContext)

        // An existing factory is kept as it is, so options computed above only apply when no
        // earlier factory survived.
        if(factory == null) {
            RtcSession.getInstance().factory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(adm)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory()
        }

        adm.release()

        // OfferToReceiveVideo reflects videoEnabled as set by onOffer for this call.
        mtConstraints = MediaConstraints()
        mtConstraints!!.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        mtConstraints!!.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", videoEnabled.toString()))

        //createPeer
        mtHandler?.post(Runnable {
            // destroyCall may have cleared the factory before this runnable runs; setup is then
            // skipped.
            if (factory == null) return@Runnable

            val iceServers = arrayListOf<PeerConnection.IceServer>()

            // No ICE servers are given, so gathering produces local candidates only, and
            // GATHER_ONCE makes it finish once per negotiation, which is when the SDP is sent.
            val rtcConfiguration = PeerConnection.RTCConfiguration(iceServers)
            rtcConfiguration.iceTransportsType = PeerConnection.IceTransportsType.ALL
            rtcConfiguration.nrtcDtxFlg = outCall
            rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT
            rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
            rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
            rtcConfiguration.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL
            rtcConfiguration.continualGatheringPolicy =
                PeerConnection.ContinualGatheringPolicy.GATHER_ONCE
            rtcConfiguration.disableIPv6OnWifi = false
            rtcConfiguration.disableIpv6 = false

            // DTLS-SRTP follows rtcConfig.isEnabled when a config is set, otherwise
            // TurnServerConfig, and is forced off when the SRTP feature is inactive.
            if (Feature.isSrtpOptActive() == false) {
                rtcConfiguration.enableDtlsSrtp = false
            } else{
                if(rtcConfig != null)
                    rtcConfiguration.enableDtlsSrtp = rtcConfig!!.isEnabled
                else {
                    rtcConfiguration.enableDtlsSrtp =
                        TurnServerConfig.isTurnEnabled()
                }
            }

            rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN

            if (Feature.isSrtpOptActive() == false) {
                rtcConfiguration.cryptoOptions = CryptoOptions.builder()
                    .setEnableAes128Sha1_32CryptoCipher(false)
                    .setEnableEncryptedRtpHeaderExtensions(false)
                    .setEnableGcmCryptoSuites(false)
                    .setRequireFrameEncryption(false)
                    .createCryptoOptions()
            } else {
                rtcConfiguration.cryptoOptions = CryptoOptions.builder()
                    .setEnableAes128Sha1_32CryptoCipher(true)
                    .createCryptoOptions()
            }

            // Thresholds are configured in seconds and passed in milliseconds: a retry limit of 3
            // and a timeout of 10 give 3000 and 10000. Reaching the first raises RTP_TIMEOUT_FIRST
            // and the second RTP_TIMEOUT_SECOND in the observer below.
            if(rtcConfig != null) {
                rtcConfiguration.nrtcRtpTimeOutThrFirst = rtcConfig!!.getRetryLimit() * 1000
                rtcConfiguration.nrtcRtpTimeOutThrSecond = rtcConfig!!.getTimeoutSeconds() * 1000
                rtcConfiguration.nrtcJbmPreset = rtcConfig!!.getStartCount()
            } else {
                rtcConfiguration.nrtcRtpTimeOutThrFirst = TurnServerConfig.getTurnRetryLimit() * 1000
                rtcConfiguration.nrtcRtpTimeOutThrSecond = TurnServerConfig.getTurnTimeoutSeconds() * 1000
                rtcConfiguration.nrtcJbmPreset = TurnServerConfig.getTurnStartCount()
            }

            // Received PCM is recorded at 16 kHz and delivered to onNrtcRecPcm; PCM injection
            // stays off.
            rtcConfiguration.nrtcRecPcmFlg = true
            rtcConfiguration.nrtcRecPcmDir = 0
            rtcConfiguration.nrtcRecPcmHz = 16000
            rtcConfiguration.nrtcInjPcmFlg = false
            rtcConfiguration.nrtcInjPcmDir = 0
            rtcConfiguration.nrtcInjPcmHz = 16000

            val iceObserver =
                IceObserver(object : NrtcCallback {
                    // Each recorded block goes into AudioRingBuffer via writePcm; the write result
                    // is not used.
                    override fun onNrtcRecPcm(
                        nrtcOid: Int,
                        nrtcPcmPtr: ByteArray,
                        nrtcPcmDataLen: Int
                    ) {
                        writePcm(nrtcPcmPtr, nrtcPcmDataLen)
                    }

                    // Reports GOOD whatever capacity values arrive.
                    override fun onNrtcLinkCapacity(
                        binLimit: Int,
                        boutLimit: Int,
                        toutLimit: Int,
                        callFroze: Int,
                        bpsProc: Long,
                        avgRtt: Long
                    ) {
                        // Network Condition
                        callEvents?.onLinkQualityChanged(NetworkQuality.GOOD)
                    }

                    override fun onEvent(nrtcEvent: PeerConnection.NrtcEvent) {
                        when (nrtcEvent) {
                            // The first RTP timeout only marks pendingIpChange, which the delayed
                            // check in onReinvite reads.
                            PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_FIRST -> {
                                //reinvite
                                Logger.info(TAG, "NRTC_EVENT_RTP_TIMEOUT_FIRST")

                                pendingIpChange = true
                            }
                            // For incoming calls the second timeout ends the call as MEDIA_TO in
                            // any call state; OfferTask's observer checks isConnected first.
                            PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_SECOND -> {
                                Logger.info(TAG, "NRTC_EVENT_RTP_TIMEOUT_SECOND")
                                Logger.info(TAG, "NRTC_EVENT_RTP_TIMEOUT_SECOND call disconnect")
                                scheduleEndCall(DisconnectReason.MEDIA_TO)
                            }
                            else -> { }
                        }
                    }

                    // Runs when ICE gathering finishes; the local description then holds the
                    // candidates, so this is where every offer or answer of the call is sent.
                    override fun onGatheringComplete() {
                        val localSdp = RtcSession.getInstance().connection?.localDescription
                        val localSdpDescription = localSdp?.description

                        if(localSdpDescription != null) {
                            CallSignalUtil.normalizeSdp(localSdpDescription)
                            // Both halves of the test below need only a host candidate, so outCall
                            // does not change the outcome; an SDP without "typ host" is ignored.
                            val sdpHost = localSdpDescription.contains("typ host")

                            if( (outCall == false &&
                                        sdpHost) ||
                                (outCall == true &&
                                        sdpHost)
                            ) {
                                // Flags are tested in this order, so an IP-change re-INVITE in
                                // progress wins over every answer that may also be pending.
                                if (reinviteInProgress) {
                                    if (!ipChangeDone) {
                                        //send re-Invite(IP Change)
                                        Logger.debug(
                                            TAG,
                                            "IPCHANGED REINVITE OFFER --------------------------------------------------------"
                                        )
                                        Logger.debug(TAG, localSdpDescription)
                                        Logger.debug(
                                            TAG,
                                            "-----------------------------------------------------------------------"
                                        )
                                        // Set before sending so a duplicate gathering callback
                                        // takes the else branch; the reinvite timer clears it.
                                        ipChangeDone = true

                                        Logger.info(TAG, "ipchanged re-Invite start")
                                        val moBundle = Bundle()

                                        val callSignalUtil = CallSignalUtil
                                        moBundle.putString(
                                            callSignalUtil.getSdpReinvite(),
                                            localSdpDescription
                                        )

                                        // SPEAKER and STB send the re-INVITE marked muted, MOBILE
                                        // and any other type unmuted.
                                        val muted = when(deviceType) {
                                            DeviceType.SPEAKER -> true
                                            DeviceType.STB -> true
                                            DeviceType.MOBILE -> false
                                            else -> false
                                        }

                                        pjsipManager?.ipChangedReinvite(moBundle, outCall, muted)

                                        Logger.info(TAG, "ipchanged re-Invite end")
                                    } else {
                                        Logger.info(
                                            TAG,
                                            "ipchanged re-Invite already done! duplicated webrtc callback so do nothing"
                                        )
                                        Logger.debug(TAG, "WEBRTC CALLBACK DUPLICATED")
                                    }
                                } else if (ipChangeAnswerPending) {
                                    //send reinvite answer
                                    Logger.debug(
                                        TAG,
                                        "IPCHANGED REINVITE ANSWER --------------------------------------------------------"
                                    )
                                    Logger.debug(TAG, localSdpDescription)
                                    Logger.debug(
                                        TAG,
                                        "------------------------------------------------------------------------"
                                    )

                                    // Answer to a remote IP-change offer; clearing the flag and
                                    // counting down releases the thread blocked in onResume.
                                    pjsipManager?.ipChangedAnswer(localSdpDescription)

                                    ipChangeAnswerPending = false
                                    latch?.countDown()
                                    latch = null
                                } else if (callSwitchActive) {
                                    //send re-Invite(Call switch)
                                    if (!downgradeRequested) {
                                        Logger.debug(
                                            TAG,
                                            "CALLSWITCH REINVITE OFFER --------------------------------------------------------"
                                        )
                                        Logger.debug(TAG, localSdpDescription)
                                        Logger.debug(
                                            TAG,
                                            "-----------------------------------------------------------------------"
                                        )
                                        // Marks the switch offer as sent; startCallSwitch resets
                                        // it before each new switch.
                                        downgradeRequested = true

                                        Logger.info(TAG, "callswitch re-Invite start")
                                        val moBundle = Bundle()

                                        val callSignalUtil = CallSignalUtil
                                        moBundle.putString(
                                            callSignalUtil.getSdpReinvite(),
                                            localSdpDescription
                                        )

                                        val muted = when(deviceType) {
                                            DeviceType.SPEAKER -> true
                                            DeviceType.STB -> true
                                            DeviceType.MOBILE -> false
                                            else -> false
                                        }

                                        pjsipManager?.callSwitchReinvite(moBundle, outCall, muted)
                                        Logger.info(TAG, "callswitch re-Invite end")
                                    } else {
                                        Logger.info(
                                            TAG,
                                            "callswitch re-Invite already done! duplicated webrtc callback so do nothing"
                                        )
                                    }
                                } else if (upgradeRequested) {
                                    //send Reinvite Answer(Call Switch)
                                    Logger.debug(
                                        TAG,
                                        "CALLSWITCH REINVITE ANSWER --------------------------------------------------------"
                                    )
                                    Logger.debug(TAG, localSdpDescription)
                                    Logger.debug(
                                        TAG,
                                        "------------------------------------------------------------------------"
                                    )

                                    // Answer to a remote switch offer; counting down releases the
                                    // thread waiting in onRelease or doCallDowngrade.
                                    pjsipManager?.callSwitchAnswer(localSdpDescription)

                                    upgradeRequested = false
                                    latch?.countDown()
                                    latch = null
                                } else if (outCallReinvitePending) {
                                    //send Reinvite Answer
                                    Logger.debug(
                                        TAG,
                                        "REINVITE ANSWER --------------------------------------------------------"
                                    )
                                    Logger.debug(
                                        TAG,
                                        localSdp!!.description
                                    )
                                    Logger.debug(
                                        TAG,
                                        "------------------------------------------------------------------------"
                                    )

                                    // Answer to an outgoing-call re-INVITE offer; releases the
                                    // thread blocked in onPrepare.
                                    pjsipManager?.answerCallReinvite(localSdp!!.description)

                                    outCallReinvitePending = false
                                    latch?.countDown()
                                    latch = null
                                } else if (!acceptInProgress) {
                                    acceptInProgress = true
                                    Logger.debug(
                                        TAG,
                                        "ANSWER --------------------------------------------------------"
                                    )
                                    Logger.debug(TAG, localSdpDescription)
                                    Logger.debug(
                                        TAG,
                                        "---------------------------------------------------------------"
                                    )
                                    sendAnswerBundle(localSdpDescription)
                                } else {
                                    Logger.info(
                                        TAG,
                                        "acceptCall already done! duplicated webrtc callback so do nothing"
                                    )
                                    Logger.debug(TAG, "WEBRTC CALLBACK DUPLICATED")
                                }
                            } else {
                                Logger.debug(TAG, "Local SDP ignored")
                            }
                        }
                    }

                })
            // The observer is stored in RtcSession before the connection is created with it.
            RtcSession.getInstance().observer = iceObserver

            val peerConnection: PeerConnection? =
                factory?.createPeerConnection(rtcConfiguration, iceObserver)
            RtcSession.getInstance().connection = peerConnection

            val mediaStreamLabels = listOf("ARDAMS")
            // The video track is added before the audio track, and only for video calls; a null
            // videoCapturer throws here.
            if (videoEnabled && peerConnection != null) peerConnection.addTrack(createVideoTrack(videoCapturer!!), mediaStreamLabels)
            if (peerConnection != null) peerConnection.addTrack(createAudioTrack(), mediaStreamLabels)

            Logger.info(TAG, "nuguMTCallHandler setRemoteDescription")
            val remoteSdpDescription = remoteOffer?.description

            // The stored offer is applied with a callback lacking a peerConnection, so every later
            // step goes through RtcSession's connection: SET_REMOTE creates the answer,
            // INVITE_ANSWER_CREATE sets it locally and INVITE_ANSWER_SET_LOCAL attaches remote
            // video.
            if(remoteSdpDescription != null) {
                CallDump.getInstance().append("setRemoteDescription ")
                peerConnection?.setRemoteDescription(SdpCallback(null, CallStep.INVITE_OFFER_SET_REMOTE),
                    SessionDescription(remoteOffer?.type, remoteSdpDescription))
            }

            val senders = peerConnection?.senders
            // firstOrNull leaves dtmfSender null when there is no audio sender.
            dtmfSender = senders?.firstOrNull { it.track()?.kind() == "audio" }?.dtmf()

            // If several senders carry video, the last one found is kept.
            if(videoEnabled && senders != null) {
                for (sender in senders) {
                    val mediaTrack = sender.track()

                    if (mediaTrack != null) {
                        val mediaKind = mediaTrack.kind()

                        if (mediaKind == mediaKindVideo) {
                            videoSender = sender
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs 500 ms after onCallEnd, after the 150 ms destroyCall, so the connection is already gone
     * when capture resources are released.
     */
    private class HangupTask(
        private val _this : NuguCallManager,
        private val code : Int,
        private val reason : CallSignalUtil.CallReason) : Runnable {

        override fun run() {
            // The release and the report run inside callState.whenDisconnected; toIdle is called
            // afterwards in every case.
            _this.callState?.whenDisconnected {
                _this.releaseComponent()
                // A media timeout is reported with code 200 and a reason built from the ncc
                // release type and the mediaTimeout cause and detail, not with the SIP code
                // received; disconnectReason is then reset so the next call starts from
                // NORMAL_CLOSE.
                if(_this.disconnectReason == DisconnectReason.MEDIA_TO) {
                    val reason: CallSignalUtil.CallReason = CallSignalUtil.CallReason().also {
                        it.releaseType = CallSignalUtil.ReleaseType.ncc
                        it.cause = CallSignalUtil.CallEndReason.mediaTimeout.first
                        it.setDetail(CallSignalUtil.CallEndReason.mediaTimeout.second)
                    }
                    _this.callEvents?.endCall(false, 200, reason)
                    _this.disconnectReason = DisconnectReason.NORMAL_CLOSE
                } else {
                    _this.callEvents?.endCall(false, code, reason)
                }
            }
            _this.callState?.toIdle()
        }

    }

    /**
     * Builds the peer connection for an outgoing call on moHandler, adds tracks and creates the
     * offer. The chain INVITE_OFFER_CREATE to INVITE_OFFER_SET_LOCAL sets the local description,
     * and the gathering callback then sends the INVITE through makeCall using the six strings held
     * here.
     */
    private class OfferTask(
        private val _this : NuguCallManager,
        private val callId : String,
        private val fromNumber : String,
        private val callType : String,
        private val mediaType : String,
        private val token : String,
        private val sessionKey : String,
        private val constraints: MediaConstraints
    ) : Runnable {
        override fun run() {
            // Returns without doing anything if destroyCall cleared the factory before this task
            // ran.
            if (RtcSession.getInstance().factory == null) {
                return
            }

            // Create peer connection
            val rtcConfig = mutableListOf<PeerConnection.IceServer>()
            // The configuration matches createMtPeerConnection's, so a change to one usually
            // belongs in the other too.
            val rtcConfiguration = PeerConnection.RTCConfiguration(rtcConfig)
            rtcConfiguration.iceTransportsType = PeerConnection.IceTransportsType.ALL
            rtcConfiguration.nrtcDtxFlg = _this.outCall
            rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT
            rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
            rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
            rtcConfiguration.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL
            rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE
            rtcConfiguration.disableIPv6OnWifi = false
            rtcConfiguration.disableIpv6 = false

            // webrtc dtls 관련 설정
            if (!Feature.isSrtpOptActive()) {
                // Forced off with the SRTP feature inactive; otherwise rtcConfig decides, then
                // TurnServerConfig.
                rtcConfiguration.enableDtlsSrtp = java.lang.Boolean.FALSE
            } else if (_this.rtcConfig != null) {
                rtcConfiguration.enableDtlsSrtp = _this.rtcConfig!!.isEnabled
            } else {
                rtcConfiguration.enableDtlsSrtp = TurnServerConfig.isTurnEnabled()
            }

            rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN

            // crypto option 설정
            if (!Feature.isSrtpOptActive()) {   // dtls disabled options.
                rtcConfiguration.cryptoOptions = CryptoOptions.builder()
                    .setEnableAes128Sha1_32CryptoCipher(false)
                    .setEnableEncryptedRtpHeaderExtensions(false)
                    .setEnableGcmCryptoSuites(false)
                    .setRequireFrameEncryption(false)
                    .createCryptoOptions()
            } else {
                rtcConfiguration.cryptoOptions = CryptoOptions.builder()
                    .setEnableAes128Sha1_32CryptoCipher(true)
                    .createCryptoOptions()
            }

            // RTP timeout 설정 (rtcConfig 우선, 없으면 기본값)
            if (_this.rtcConfig != null) {
                // Seconds to milliseconds, as for incoming calls: a retry limit of 2 gives a 2000
                // ms first threshold.
                rtcConfiguration.nrtcRtpTimeOutThrFirst = _this.rtcConfig!!.getRetryLimit() * 1000
                rtcConfiguration.nrtcRtpTimeOutThrSecond = _this.rtcConfig!!.getTimeoutSeconds() * 1000
                rtcConfiguration.nrtcJbmPreset = _this.rtcConfig!!.getStartCount()
            } else {
                val fallback = TurnServerConfig
                // The fallback fills the same targets from the like-named TurnServerConfig fields.
                rtcConfiguration.nrtcRtpTimeOutThrFirst = fallback.getTurnRetryLimit() * 1000
                rtcConfiguration.nrtcRtpTimeOutThrSecond = fallback.getTurnTimeoutSeconds() * 1000
                rtcConfiguration.nrtcJbmPreset = fallback.getTurnStartCount()
            }

            // for 녹음
            rtcConfiguration.nrtcRecPcmFlg = true
            // Records received PCM at 16 kHz for onNrtcRecPcm.
            rtcConfiguration.nrtcRecPcmDir = 0
            rtcConfiguration.nrtcRecPcmHz = 16000

            // PCM INJECT 설정
            rtcConfiguration.nrtcInjPcmFlg = false
            rtcConfiguration.nrtcInjPcmDir = 0
            rtcConfiguration.nrtcInjPcmHz = 16000

            // Stored first so createPeerConnection below can read the same observer back from
            // RtcSession.
            RtcSession.getInstance().observer = IceObserver(object : NrtcCallback {
                override fun onNrtcLinkCapacity(
                    txLinkCapacity: Int,
                    rxLinkCapacity: Int,
                    maxThrput: Int,
                    minThrput: Int,
                    avgThrput: Long,
                    linkTypes: Long
                ) {
                    // 항상 GOOD으로 전달
                    _this.callEvents?.onLinkQualityChanged(NetworkQuality.GOOD)
                }

                override fun onNrtcRecPcm(direction: Int, sArr: ByteArray, length: Int) {
                    _this.writePcm(sArr, length)
                }

                // First RTP arrival is only logged.
                override fun onEvent(event: PeerConnection.NrtcEvent) {
                    when (event) {
                        PeerConnection.NrtcEvent.NRTC_EVENT_FIRST_RTP_ARRIVAL -> {
                            Logger.info(TAG, "NRTC_EVENT_FIRST_RTP_ARRIVAL")
                        }
                        PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_FIRST -> {
                            Logger.info(TAG, "NRTC_EVENT_RTP_TIMEOUT_FIRST")
                            _this.pendingIpChange = true
                        }
                        // Ends the call as MEDIA_TO only once connected; before connection, or
                        // with no callState, the event is ignored.
                        PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_SECOND -> {
                            val callStateManager = _this.callState
                            if(callStateManager != null) {
                                if(callStateManager.isConnected) {
                                    Logger.info(TAG, "NRTC_EVENT_RTP_TIMEOUT_SECOND : call disconnect")
                                    _this.scheduleEndCall(DisconnectReason.MEDIA_TO)
                                } else {
                                    Logger.info(TAG, "NRTC_EVENT_RTP_TIMEOUT_SECOND : call is not connected yet so do nothing")
                                }
                            }
                        }
                        else -> {}
                    }
                }

                // The gathering decision for outgoing calls; it mirrors createMtPeerConnection's,
                // except that the final branch sends the initial INVITE offer instead of an
                // answer.
                override fun onGatheringComplete() {
                    // A NullPointerException anywhere in the decision is logged and the callback
                    // returns without sending.
                    try {
                        val desc = RtcSession.getInstance().connection?.localDescription
                        if (desc?.description != null) {
                            val localDescription = desc.description
                            CallSignalUtil.normalizeSdp(localDescription)

                            // Only a host candidate is required, whatever outCall holds.
                            if ((!_this.outCall && localDescription.contains("typ host"))
                                || _this.outCall && localDescription.contains("typ host")
                            ) {

                                //////////////////////////////////////////////////////////////////////////////////////
                                // IPCHANGE RE-INVITE
                                if (_this.reinviteInProgress) {

                                    // One IP-change offer per re-INVITE round; the reinvite timer
                                    // clears ipChangeDone.
                                    if (!_this.ipChangeDone) {
                                        Logger.debug(TAG, "IPCHANGED REINVITE OFFER --------------------------------------------------------")
                                        Logger.debug(TAG, desc.description)
                                        Logger.debug(TAG, "-----------------------------------------------------------------------")

                                        _this.ipChangeDone = true
                                        Logger.info(TAG, "ipchanged re-Invite start")
                                        val bundle = Bundle()
                                        bundle.putString(CallSignalUtil.getSdpReinvite(), localDescription)
                                        // The muted argument is true for SPEAKER and STB devices.
                                        _this.pjsipManager?.ipChangedReinvite(bundle, _this.outCall,
                                            (_this.deviceType == DeviceType.SPEAKER || _this.deviceType == DeviceType.STB)
                                        )
                                        Logger.info(TAG, "ipchanged re-Invite end")

                                    } else {
                                        Logger.info(TAG, "ipchanged re-Invite already done! duplicated webrtc callback so do nothing")
                                    }

                                    //////////////////////////////////////////////////////////////////////////////////////
                                    // IPCHANGE ANSWER
                                } else if (_this.ipChangeAnswerPending) {
                                    // Sends the answer to the remote IP-change offer and releases
                                    // the thread blocked in onResume.
                                    Logger.info(TAG, "reInviteAnswerCreated send ipchanged reinvite answer ")
                                    Logger.debug(TAG, "IPCHANGED REINVITE ANSWER --------------------------------------------------------")
                                    Logger.debug(TAG, localDescription)
                                    Logger.debug(TAG, "------------------------------------------------------------------------")

                                    _this.pjsipManager?.ipChangedAnswer(localDescription)
                                    _this.ipChangeAnswerPending = false


                                    // The latch is read once into a local so the countdown and the
                                    // reset act on the same object.
                                    val answerLatch = _this.latch
                                    answerLatch?.countDown()
                                    _this.latch = null

                                    //////////////////////////////////////////////////////////////////////////////////////
                                    // CALLSWITCH RE-INVITE
                                } else if (_this.callSwitchActive) {

                                    // Sends this side's call-switch offer once per switch.
                                    if (!_this.downgradeRequested) {

                                        Logger.debug(TAG, "CALLSWITCH REINVITE OFFER --------------------------------------------------------")
                                        Logger.debug(TAG, localDescription)
                                        Logger.debug(TAG, "-----------------------------------------------------------------------")
                                        _this.downgradeRequested = true
                                        Logger.info(TAG, "callswitch re-Invite start")
                                        val bundle = Bundle()
                                        bundle.putString(CallSignalUtil.getSdpReinvite(), localDescription)
                                        _this.pjsipManager?.callSwitchReinvite(bundle, _this.outCall, (_this.deviceType == DeviceType.SPEAKER || _this.deviceType == DeviceType.STB))
                                        Logger.info(TAG, "callswitch re-Invite end")

                                    } else {
                                        Logger.info(TAG, "callswitch re-Invite already done! duplicated webrtc callback so do nothing")
                                    }

                                    //////////////////////////////////////////////////////////////////////////////////////
                                    // CALLSWITCH ANSWER
                                } else if (_this.upgradeRequested) {
                                    Logger.info(TAG, "reInviteAnswerCreated send callswitch reinvite answer ")
                                    Logger.debug(TAG, "CALLSWITCH REINVITE ANSWER --------------------------------------------------------")
                                    Logger.debug(TAG, localDescription)
                                    Logger.debug(TAG, "------------------------------------------------------------------------")

                                    // Sends the switch answer and releases the thread waiting in
                                    // onRelease or doCallDowngrade.
                                    _this.pjsipManager?.callSwitchAnswer(localDescription)
                                    _this.upgradeRequested = false

                                    val answerLatch = _this.latch
                                    answerLatch?.countDown()
                                    _this.latch = null

                                    //////////////////////////////////////////////////////////////////////////////////////
                                    // OUTCALL REINVITE ANSWER
                                } else if (_this.outCallReinvitePending) {
                                    // Sends the outgoing-call re-INVITE answer and releases the
                                    // thread blocked in onPrepare.
                                    Logger.info(TAG, "outCallReInviteAnswerCreated send reinvite answer ")
                                    Logger.debug(TAG, "REINVITE ANSWER --------------------------------------------------------")
                                    Logger.debug(TAG, desc.description)
                                    Logger.debug(TAG, "------------------------------------------------------------------------")
                                    _this.pjsipManager?.answerCallReinvite(desc.description)

                                    _this.outCallReinvitePending = false
                                    val answerLatch = _this.latch
                                    answerLatch?.countDown()
                                    _this.latch = null

                                    //////////////////////////////////////////////////////////////////////////////////////
                                    // OFFER
                                } else {
                                    // acceptInProgress also guards outgoing calls: the first
                                    // gathering sends the INVITE and repeats are only logged.
                                    if (!_this.acceptInProgress) {
                                        _this.acceptInProgress = true
                                        Logger.debug(TAG, "OFFER --------------------------------------------------------")
                                        Logger.debug(TAG, localDescription)
                                        Logger.debug(TAG, "--------------------------------------------------------------")
                                        Logger.info(TAG, "makeOutgoingCall - description is not null")

                                        _this.makeCall(
                                            localDescription,
                                            callId,
                                            fromNumber,
                                            callType,
                                            mediaType,
                                            token,
                                            sessionKey
                                        )
                                    } else {
                                        Logger.info(TAG, "makeOutgoingCall already done! duplicated webrtc callback so do nothing")
                                        Logger.debug(TAG, "WEBRTC CALLBACK DUPLICATED")
                                    }
                                }
                            } else {
                                // Without a host candidate nothing is sent and the call waits.
                                Logger.debug(TAG, "Local SDP ignored")
                            }
                        }
                    } catch (e: NullPointerException) {
                        //에러
                        Logger.error(TAG, "makeOutgoingCall - description is null")
                    }
                }
            })

            // Creates the connection with the observer stored just above.
            val connection = RtcSession.getInstance().factory?.createPeerConnection(rtcConfiguration, RtcSession.getInstance().observer)
            RtcSession.getInstance().connection = connection

            val streamIds = listOf("ARDAMS")
            // Video is added first and only for video calls; videoCapturer must be set through
            // setVideoOptions.
            if (_this.videoEnabled && connection != null) {
                connection.addTrack(_this.createVideoTrack(_this.videoCapturer!!), streamIds)
            }

            connection?.addTrack(_this.createAudioTrack(), streamIds)

            // Trace marker only; the offer itself is created at the end of this task.
            EventTracer.getInstance().trace("createOffer")

            // DtmfSender 가져오기
            val senders = connection?.senders
            // Takes the DTMF sender from the audio sender.
            _this.dtmfSender = senders?.firstOrNull { it.track()?.kind() == "audio" }?.dtmf()



            // Video Track의 Sender 적용
            if (_this.videoEnabled && senders != null) {
                // With several video senders the last one is kept.
                for (item in senders) {
                    val mediaStreamTrack = item.track()
                    if(mediaStreamTrack != null && mediaStreamTrack.kind() == _this.mediaKindVideo) {
                        _this.videoSender = item
                    }

                }
            }

            // The offer is created after both tracks are added, so its SDP carries their media
            // sections.
            if (connection != null) {
                connection.createOffer(_this.SdpCallback(
                    connection,
                    CallStep.INVITE_OFFER_CREATE
                ), constraints) // offer 생성
            }
        }
    }

    companion object {
        val TAG = "NUGUCALL_SDK:2.0.33 NUGUCallManager"
        /**
         * Set on every getInstance call and read by requireAppContext in createVideoTrack; it is
         * separate from the instance's constructor context.
         */
        private var appContext: Context? = null
        private var instance: NuguCallManager? = null

        /**
         * Broadcast actions this manager reacts to; initialize registers all of them and senders
         * must use the same strings.
         */
        private const val ACTION_START_CALL = "NUGUCallManager.Action.ACTION_START_CALL"
        private const val ACTION_ANSWER = "NUGUCallManager.Action.ACTION_ANSWER"
        private const val ACTION_DECLINE = "NUGUCallManager.Action.ACTION_DECLINE"
        private const val ACTION_END = "NUGUCallManager.Action.ACTION_END"
        private const val ACTION_RECONNECT = "NUGUCallManager.Action.ACTION_RECONNECT"
        private const val ACTION_UNREGISTER = "NUGUCallManager.Action.ACTION_UNREGISTER"
        private const val ACTION_SEND_DTMF = "NUGUCallManager.Action.ACTION_SEND_DTMF"
        private const val ACTION_CALL_SWITCH = "NUGUCallManager.Action.ACTION_CALL_SWITCH"
        private const val ACTION_ALLOW_CALL_SWITCH = "NUGUCallManager.Action.ACTION_ALLOW_CALL_SWITCH"
        private const val ACTION_DENY_CALL_SWITCH = "NUGUCallManager.Action.ACTION_DENY_CALL_SWITCH"
        private const val ACTION_CONF_CREATE_ROOM = "NUGUCallManager.Action.ACTION_CONF_CREATE_ROOM"
        private const val ACTION_CONF_JOIN_ROOM = "NUGUCallManager.Action.ACTION_CONF_JOIN_ROOM"
        private const val ACTION_CONF_ADD_PARTI = "NUGUCallManager.Action.ACTION_CONF_ADD_PARTI"

        /**
         * Throws if getInstance has never been called.
         */
        fun requireAppContext(): Context = appContext!!

        /**
         * Only the first call creates the instance with its context; later calls only update the
         * companion appContext.
         */
        fun getInstance(context: Context): NuguCallManager {
            appContext = context

            if (instance == null) instance = NuguCallManager(context)
            return instance!!
        }
    }

    /**
     * Each SDP step's callback names the next step, so a negotiation proceeds as a chain of
     * CallStep values. Callbacks built with a null peerConnection can only continue through
     * RtcSession.getInstance().connection.
     */
    private inner class SdpCallback(val peerConnection: PeerConnection?, val callStep: CallStep) : SdpObserver {
        /**
         * Each create step copies the description, sets it locally and names the next step; steps
         * without a branch here end the chain.
         */
        override fun onCreateSuccess(sessionDescription: SessionDescription) {
            Logger.info(TAG, "SDP OBSERVE : " + callStep + " onCreateSuccess")

            when (callStep) {
                // Needs the peerConnection passed by OfferTask; a null one would stop the outgoing
                // call at this point.
                CallStep.INVITE_OFFER_CREATE -> {
                    CallDump.getInstance().append("setLocalDescription INVITE_OFFER_CREATE")
                    peerConnection?.setLocalDescription(SdpCallback(peerConnection, CallStep.INVITE_OFFER_SET_LOCAL), SessionDescription(sessionDescription.type, sessionDescription.description))
                }

                CallStep.INVITE_ANSWER_CREATE -> {
                    // Posted to mtHandler so the local answer is set on the same thread that built
                    // the connection; skipped if the call was destroyed in between.
                    mtHandler?.post(Runnable {
                        if (RtcSession.getInstance().connection != null) {
                            val sessionDescription1 = SessionDescription(sessionDescription.type, sessionDescription.description!!)

                            CallDump.getInstance().append("setLocalDescription INVITE_ANSWER_CREATE")

                            RtcSession.getInstance().connection?.setLocalDescription(SdpCallback(peerConnection, CallStep.INVITE_ANSWER_SET_LOCAL), sessionDescription1)
                        }
                    })

                }

                // Its SET_LOCAL step has no branch in onSetSuccess; the offer is sent from
                // onGatheringComplete through the reinviteInProgress branch.
                CallStep.IPCHANGED_REINVITE_OFFER_CREATE -> {
                    CallDump.getInstance().append("setLocalDescription IPCHANGED_REINVITE_OFFER_CREATE")
                    peerConnection?.setLocalDescription(
                        SdpCallback(
                            peerConnection,
                            CallStep.IPCHANGED_REINVITE_OFFER_SET_LOCAL
                        ), SessionDescription(sessionDescription.type, sessionDescription.description))
                }

                CallStep.CALLSWITCH_REINVITE_OFFER_CREATE -> {
                    CallDump.getInstance().append("setLocalDescription CALLSWITCH_REINVITE_OFFER_CREATE")
                    peerConnection?.setLocalDescription(
                        SdpCallback(
                            peerConnection,
                            CallStep.CALLSWITCH_REINVITE_OFFER_SET_LOCAL
                        ), SessionDescription(sessionDescription.type, sessionDescription.description))
                }

                // Leads to CALLSWITCH_REINVITE_CANCEL_OFFER_SET_LOCAL, which puts lastRemoteDesc
                // back.
                CallStep.CALLSWITCH_REINVITE_CANCEL_OFFER_CREATE -> {
                    CallDump.getInstance().append("setLocalDescription CALLSWITCH_REINVITE_CANCEL_OFFER_CREATE")
                    peerConnection?.setLocalDescription(
                        SdpCallback(
                            peerConnection,
                            CallStep.CALLSWITCH_REINVITE_CANCEL_OFFER_SET_LOCAL
                        ), SessionDescription(sessionDescription.type, sessionDescription.description))
                }

                // For outgoing-type calls the answer is sent right here from the created SDP,
                // without waiting for gathering; clearing the flag keeps onGatheringComplete from
                // sending it again. Other calls send it from the ipChangeAnswerPending branch of
                // gathering.
                CallStep.IPCHANGED_REINVITE_ANSWER_CREATE -> {
                    CallDump.getInstance().append("setLocalDescription IPCHANGED_REINVITE_ANSWER_CREATE")

                    RtcSession.getInstance().connection?.setLocalDescription(SdpCallback(null, CallStep.IPCHANGED_REINVITE_ANSWER_SET_LOCAL), sessionDescription)

                    if (ipChangeAnswerPending && outCall) {
                        CallDump.getInstance().append("reInviteAnswerCreated-Outcall:$outCall")
                        pjsipManager?.ipChangedAnswer(sessionDescription.description)

                        ipChangeAnswerPending = false
                        latch?.countDown()
                        latch = null

                        CallDump.getInstance().append("Waiting to send Answer")
                        Logger.error(TAG, "=========================================================")
                        Logger.error(TAG, sessionDescription.description)
                        Logger.error(TAG, "=========================================================")
                    }
                }
                // The immediate send here is gated on ipChangeAnswerPending together with outCall;
                // when that does not hold, the upgradeRequested branch of onGatheringComplete
                // sends the switch answer instead.
                CallStep.CALLSWITCH_REINVITE_ANSWER_CREATE -> {
                    CallDump.getInstance().append("setLocalDescription CALLSWITCH_REINVITE_ANSWER_CREATE")

                    RtcSession.getInstance().connection?.setLocalDescription(SdpCallback(null, CallStep.CALLSWITCH_REINVITE_ANSWER_SET_LOCAL), sessionDescription)

                    if (ipChangeAnswerPending && outCall) {
                        CallDump.getInstance().append("reInviteAnswerCreated-Outcall:$outCall")
                        pjsipManager?.callSwitchAnswer(sessionDescription.description)

                        upgradeRequested = false
                        latch?.countDown()
                        latch = null

                        CallDump.getInstance().append("Waiting to send Answer")
                        Logger.error(TAG, "=========================================================")
                        Logger.error(TAG, sessionDescription.description)
                        Logger.error(TAG, "=========================================================")
                    }
                }
                // Same pattern for an outgoing-call re-INVITE: sent at once when outCall is true,
                // else from the outCallReinvitePending branch of gathering.
                CallStep.OUTCALL_REINVITE_ANSWER_CREATE -> {
                    CallDump.getInstance().append("setLocalDescription OUTCALL_REINVITE_ANSWER_CREATE")

                    RtcSession.getInstance().connection?.setLocalDescription(SdpCallback(null, CallStep.OUTCALL_REINVITE_ANSWER_SET_LOCAL), sessionDescription)

                    if (outCallReinvitePending && outCall) {
                        CallDump.getInstance().append("reInviteAnswerCreated-Outcall:$outCall")
                        pjsipManager?.answerCallReinvite(sessionDescription.description)

                        outCallReinvitePending = false
                        latch?.countDown()
                        latch = null

                        CallDump.getInstance().append("Waiting to send Answer")
                        Logger.error(TAG, "=========================================================")
                        Logger.error(TAG, sessionDescription.description)
                        Logger.error(TAG, "=========================================================")
                    }
                }
                else -> {}
            }
        }

        /**
         * Set steps end an exchange or start the next create step; steps without a branch, the
         * SET_LOCAL of offers among them, just log.
         */
        override fun onSetSuccess() {
            Logger.info(TAG, "SDP OBSERVE : " + callStep + " onSetSuccess")
            CallDump.getInstance().append("onSetSuccess")

            when (callStep) {
                // A local INVITE offer has been set; the listener's onCallTimeout is called at
                // this point while gathering carries on.
                CallStep.INVITE_OFFER_SET_LOCAL -> callEvents?.onCallTimeout()

                // Without mtHandler no answer is created and the incoming call stops here.
                CallStep.INVITE_OFFER_SET_REMOTE -> if (mtHandler == null) {
                    Logger.info(TAG, "SDP OBSERVE : " + callStep + " nuguMTCallHandler is null")
                } else {
                    mtHandler?.post(Runnable {
                        if (RtcSession.getInstance().connection == null) {
                            Logger.info(
                                TAG,
                                "SDP OBSERVE : " + callStep + " PeerManager.instance.peerConnection is null"
                            )
                        }

                        // A NullPointerException while creating the answer is only logged, so the
                        // call gets no answer.
                        try {
                            CallDump.getInstance().append("createAnswer")
                            RtcSession.getInstance().connection?.createAnswer(
                                SdpCallback(
                                    peerConnection,
                                    CallStep.INVITE_ANSWER_CREATE
                                ), mtConstraints
                            )
                        } catch (e: NullPointerException) {
                            Logger.info(
                                TAG,
                                "SDP OBSERVE : " + callStep + " sdpMediaConstraints is null"
                            )
                        }
                    })
                }

                // Answers a remote IP-change offer with an ICE restart; OfferToReceiveVideo keeps
                // the current media mode.
                CallStep.IPCHANGED_REINVITE_OFFER_SET_REMOTE -> {
                    val connection = RtcSession.getInstance().connection
                    val constraints = MediaConstraints()

                    constraints.mandatory.add(
                        MediaConstraints.KeyValuePair(
                            "OfferToReceiveAudio",
                            "true"
                        )
                    )
                    constraints.mandatory.add(
                        MediaConstraints.KeyValuePair(
                            "OfferToReceiveVideo",
                            videoEnabled.toString()
                        )
                    )
                    constraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))

                    CallDump.getInstance().append("createAnswer")
                    connection?.createAnswer(SdpCallback(connection, CallStep.IPCHANGED_REINVITE_ANSWER_CREATE),
                        constraints)
                }

                // A remote switch offer is set; startCallSwitch(false) builds the answer and arms
                // the watchdog.
                CallStep.CALLSWITCH_REINVITE_OFFER_SET_REMOTE -> startCallSwitch(false)

                // Callees reach this after setting their answer, callers after applying the
                // PRANSWER or ANSWER; remote video is attached only for video calls.
                CallStep.INVITE_ANSWER_SET_LOCAL,
                CallStep.INVITE_ANSWER_SET_REMOTE -> applyRemoteMedia()

                // Ends a switch. Audio call with upgrade allowed: applyVideoChange(true, true)
                // attaches remote video and videoEnabled becomes true. Audio call refused:
                // applyVideoChange(true, false) and return, so videoEnabled stays false. Video
                // call: applyVideoChange(false, true) and videoEnabled becomes false.
                CallStep.CALLSWITCH_REINVITE_ANSWER_SET_LOCAL,
                CallStep.CALLSWITCH_REINVITE_ANSWER_SET_REMOTE -> { // video call 필요한 경우
                    if (!videoEnabled) {
                        if (!upgradeAllowed) {
                            applyVideoChange(true, false)
                            return
                        }
                        applyVideoChange(true, true)
                    } else {
                        applyVideoChange(false, true)
                    }

                    videoEnabled = !videoEnabled

                    // Keeps the SIP call's video flag in step with the new mode.
                    pjsipManager?.currentCall?.videoEnable = videoEnabled
                    callSwitchActive = false
                }

                // Puts back the remote description saved when this side's switch started;
                // CALLSWITCH_REINVITE_SET_REMOTE_BACKUP has no further step.
                CallStep.CALLSWITCH_REINVITE_CANCEL_OFFER_SET_LOCAL -> {
                    peerConnection?.setRemoteDescription(SdpCallback(peerConnection, CallStep.CALLSWITCH_REINVITE_SET_REMOTE_BACKUP), lastRemoteDesc)
                }

                // Answers an outgoing-call re-INVITE offer with an ICE restart, in the current
                // media mode.
                CallStep.OUTCALL_REINVITE_OFFER_SET_REMOTE -> {
                    val connection = RtcSession.getInstance().connection
                    val constraints = MediaConstraints()

                    constraints.mandatory.add(
                        MediaConstraints.KeyValuePair(
                            "OfferToReceiveAudio",
                            "true"
                        )
                    )
                    constraints.mandatory.add(
                        MediaConstraints.KeyValuePair(
                            "OfferToReceiveVideo",
                            videoEnabled.toString()
                        )
                    )
                    constraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))

                    CallDump.getInstance().append("createAnswer")
                    connection?.createAnswer(SdpCallback(connection, CallStep.OUTCALL_REINVITE_ANSWER_CREATE),
                        constraints)
                }

                else -> {}
            }
        }

        /**
         * Failed offer creation releases any waiting latch so blocked threads return before their
         * timeout; failed answer creation is only logged.
         */
        override fun onCreateFailure(error: String) {
            Logger.info(TAG, "SDP OBSERVE : " + callStep + " onCreateFailure")
            CallDump.getInstance().append("onSetFailure")

            when (callStep) {
                CallStep.IPCHANGED_REINVITE_OFFER_CREATE, CallStep.CALLSWITCH_REINVITE_OFFER_CREATE, CallStep.CALLSWITCH_REINVITE_CANCEL_OFFER_CREATE -> {
                    latch?.countDown()
                    latch = null
                }

                else -> {}
            }
        }

        /**
         * A failed remote description during a re-INVITE or switch releases the waiting latch at
         * once; failures in other steps are only logged.
         */
        override fun onSetFailure(s: String) {
            Logger.info(TAG, "SDP OBSERVE : " + callStep + " onSetFailure")

            when (callStep) {
                CallStep.IPCHANGED_REINVITE_OFFER_SET_REMOTE,
                CallStep.IPCHANGED_REINVITE_ANSWER_SET_REMOTE,
                CallStep.CALLSWITCH_REINVITE_OFFER_SET_REMOTE,
                CallStep.CALLSWITCH_REINVITE_ANSWER_SET_REMOTE,
                CallStep.OUTCALL_REINVITE_OFFER_SET_REMOTE -> {
                    latch?.countDown()
                    latch = null
                }
                else -> {}
            }
        }
    }

    /**
     * myUri, myGid and myCallToken must be present or the !! throws; did and gid are also required
     * once the uri contains "@". A uri without "@" is only logged and nothing is registered.
     */
    fun register(bundle: Bundle) {
        Logger.info(TAG, "register Time : " + Calendar.getInstance().time)

        val callSignalUtil = CallSignalUtil
        backupUri = bundle.getString(callSignalUtil.myUriKey)!!
        backupGid = bundle.getString(callSignalUtil.myGidKey)!!
        backupCallToken = bundle.getString(callSignalUtil.myCallTokenKey)!!

        val deviceToken = bundle.getString(callSignalUtil.myCallTokenKey)
        val uri = bundle.getString(callSignalUtil.myUriKey)!!
        val gid = bundle.getString(callSignalUtil.myGidKey)
        val did = bundle.getString(callSignalUtil.myDidKey)

        if (uri.contains("@")) {
            // The part after the first "@" becomes the domain, which is added to the bundle before
            // it is handed to the SIP layer.
            val str = uri.split("@".toRegex()).dropLastWhile { it.isEmpty() }
            val domain = str[1]

            bundle.putString(callSignalUtil.domainKey, domain)

            // Log masking keeps only the last four characters: a gid of "abcdefgh" logs as
            // "***efgh", while a value of four characters or fewer logs as "***" with nothing
            // after it.
            val sendDomain =
                if (domain.length > 4) domain.substring(domain.length - 4)
                else ""
            val sendGid =
                if (gid!!.length > 4) gid.substring(gid.length - 4)
                else ""
            val sendDid =
                if (did!!.length > 4) did.substring(did.length - 4)
                else ""
            val sendToken =
                if (deviceToken!!.length > 4) deviceToken.substring(deviceToken.length - 4)
                else ""

            // PROD logs only masked values; other environments log gid, did and domain in full,
            // and the token is always masked.
            if(CallManager.getEnvironment() == ServerEnvironment.PROD) {
                Logger.info(TAG,
                    "register gid : ***"+sendGid+" did : ***"+sendDid+" domain : ***"+sendDomain+" devicetoken : ***"+sendToken)
            } else {
                Logger.info(TAG,
                    "register gid : "+gid+" did : "+did+" domain : "+domain+" devicetoken : ***"+sendToken)
            }

            pjsipManager?.register(bundle)
        } else {
            Logger.warn(TAG, "uri did not include @")
        }
    }

    /**
     * isRequest true starts a switch from this side and ends in an offer; false answers the
     * remote's switch offer. OfferToReceiveVideo is the negation of videoEnabled, because a switch
     * always asks for the other media mode.
     */
    fun startCallSwitch(isRequest: Boolean) {
        // The watchdog uses moHandler for calls placed here and mtHandler for received calls; if
        // that handler is null no watchdog runs.
        val handler: Handler? =
            if (callMode == modeFirst) {
                moHandler
            } else {
                mtHandler
            }

        // Reset so the next gathering sends this switch's offer.
        downgradeRequested = false

        if (isRequest) {
            callSwitchActive = true

            RtcSession.getInstance().connection?.localDescription
            // Saved so the cancel step can set it back later.
            lastRemoteDesc = RtcSession.getInstance().connection?.remoteDescription
        }

        if (RtcSession.getInstance().connection != null) {
            val connection = RtcSession.getInstance().connection
            val localConstraints = MediaConstraints()

            localConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
            localConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", (!videoEnabled).toString()))
            localConstraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))

            val mediaStreamLabels = listOf("ARDAMS")
            // An upgrade adds a new video track, which requires videoCapturer to be set. A
            // downgrade, or an upgrade that is not allowed, stops every video transceiver instead.
            if (!videoEnabled && upgradeAllowed) {
                if (connection != null) connection.addTrack(createVideoTrack(videoCapturer!!), mediaStreamLabels)
            } else {
                if(connection != null) {
                    for (transceiver in connection.transceivers) {
                        if(transceiver.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO)
                            transceiver.stop()
                    }
                }
            }

            if (!videoEnabled && upgradeAllowed) {
                val senders: List<RtpSender>? = connection?.senders

                if (senders != null) {
                    for (sender in senders) {
                        val mediaTrack: MediaStreamTrack? = sender.track()
                        if (mediaTrack != null) {
                            val mediaKind: String = mediaTrack.kind()

                            mediaKind == mediaKindVideo
                        }
                    }
                }
            }

            // The callback carries the connection, so the create step can set the local
            // description on it directly.
            if (isRequest)
                connection?.createOffer(SdpCallback(connection, CallStep.CALLSWITCH_REINVITE_OFFER_CREATE),
                    localConstraints)
            else
                connection?.createAnswer(SdpCallback(connection, CallStep.CALLSWITCH_REINVITE_ANSWER_CREATE),
                    localConstraints)
        }

        // Ends the call 20 s later if callSwitchActive is still true; applyVideoChange and the
        // switch completion step clear it to cancel the end.
        handler?.postDelayed(Runnable {
            if (callSwitchActive) {
                scheduleEndCall(DisconnectReason.NORMAL_CLOSE)
                callSwitchActive = false
            }
        }, 20000)
    }

    /**
     * With both flags true, remote video is attached, which needs remoteVideoSinks to be non-null.
     * In every case it clears callSwitchActive, which defuses the watchdog, and reports the flags
     * through onVideoChanged.
     */
    fun applyVideoChange(localMuted: Boolean, outbound: Boolean) {
        if (localMuted && outbound) {
            remoteVideoTrack = findRemoteVideoTrack()
            remoteVideoTrack?.setEnabled(true)
            for (sink in remoteVideoSinks!!) {
                remoteVideoTrack?.addSink(sink)
            }
        }

        callSwitchActive = false

        callEvents?.onVideoChanged(localMuted, outbound)
    }

    /**
     * Returns AudioRingBuffer's own result unchanged.
     */
    fun writePcm(pcm: ByteArray, dataLen: Int): Int {
        return AudioRingBuffer.write(pcm, dataLen)
    }

    /**
     * Audio-only calls return at once; otherwise the negotiated remote video track is enabled and
     * fed to each remote sink.
     */
    fun applyRemoteMedia() {
        if (!videoEnabled) return

        remoteVideoTrack = findRemoteVideoTrack()
        remoteVideoTrack?.setEnabled(true)
        for (sink in remoteVideoSinks!!) {
            remoteVideoTrack?.addSink(sink)
        }
    }

    /**
     * Needs the factory and eglBase, so initialize and factory creation must come first. Capture
     * starts here at once, at the Feature resolution or 1280 x 720, always 30 fps, and the
     * capturer stays initialized with the new SurfaceTextureHelper.
     */
    private fun createVideoTrack(capturer: VideoCapturer): VideoTrack? {
        surfaceTextureHelper = SurfaceTextureHelper.create(
            "CaptureThread",
            eglBase?.eglBaseContext
        )
        videoSource = factory?.createVideoSource(capturer.isScreencast)

        capturerObserver = videoSource?.capturerObserver
        capturer.initialize(surfaceTextureHelper, requireAppContext(), capturerObserver)

        if (Feature.isResolutionEnabled()) {
            capturer.startCapture(
                Feature.getResolutionWidth(),
                Feature.getResolutionHeight(),
                30
            )
        } else {
            capturer.startCapture(
                1280,
                720,
                30
            )
        }

        // The track is enabled and sent to the local sink immediately, so the preview runs before
        // the call connects.
        localVideoTrack = factory?.createVideoTrack(videoTrackId, videoSource)
        localVideoTrack?.setEnabled(true)

        localVideoTrack?.addSink(localVideoSink)

        return localVideoTrack
    }

    /**
     * MOBILE gets send-side gain control and noise suppression. SPEAKER or STB get only
     * render-side gain control, and only on outgoing-type calls placed from here; every other case
     * gets no extra constraint.
     */
    private fun createAudioTrack(): AudioTrack {
        moConstraints = MediaConstraints()

        if (deviceType == DeviceType.MOBILE) {
            Logger.info(TAG, "[CALLTECH] Activate NRTC SE(Tx) - SmartPhone")
            moConstraints!!.mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl", "true"))
            moConstraints!!.mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "true"))
        } else if ((deviceType == DeviceType.SPEAKER || deviceType == DeviceType.STB) && outCall && callMode == modeFirst) {
            Logger.info(TAG, "[CALLTECH] Activate OutCall NRTC SE(Rx) - STB / SPEAKER")
            moConstraints!!.mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControlRender", "true"))
        } else {
            Logger.info(TAG, "[CALLTECH] NRTC SE not Applied")
        }

        // The source is stored in RtcSession so destroyCall disposes it; a missing factory makes
        // the !! below throw.
        RtcSession.getInstance().audioSource = factory?.createAudioSource(moConstraints)
        val audioTrack = factory?.createAudioTrack(audioTrackId, RtcSession.getInstance().audioSource!!)
        audioTrack?.setEnabled(true)

        return audioTrack!!
    }

    /**
     * Each character becomes a tone followed by a comma: "12#" is sent as "1,2,#,". In WebRTC DTMF
     * a comma adds a two-second pause, and each tone lasts 200 ms with a 120 ms gap between tones.
     */
    private fun sendDtmf(dtmf: String?) {
        if (dtmf == null || dtmf.isEmpty()) {
            Logger.info(TAG, "dtmf - null of empty")
            return
        }
        var dtmfStr = ""
        for (ele in dtmf) {
            dtmfStr += ele.toString() + ","
        }
        // Does nothing when no call has set a sender.
        dtmfSender?.insertDtmf(dtmfStr, 200, 120)
        Logger.info(TAG, "dtmf - $dtmfStr")
    }

    /**
     * Runs inside callState.whenProgress. Only calls placed from here apply the SDP, as a
     * PRANSWER, so early media starts and INVITE_ANSWER_SET_REMOTE attaches remote video; received
     * calls only notify the listener.
     */
    private fun handleCallProgress(
        displayName: String,
        id: String,
        sdpAnswer: String?,
        reinviteHeld: Boolean?
    ) {
        if (callState != null) {
            callState!!.whenProgress {
                if (callMode == modeFirst) {
                    if (RtcSession.getInstance().connection != null && sdpAnswer != null) {
                        val sessionDescription = SessionDescription(SessionDescription.Type.PRANSWER, sdpAnswer)

                        Logger.info(TAG, "[PRANSWER] setRemoteDescription")
                        CallDump.getInstance().append("setRemoteDescription onCallProgress")

                        RtcSession.getInstance().connection?.setRemoteDescription(SdpCallback(null, CallStep.INVITE_ANSWER_SET_REMOTE),
                            SessionDescription(sessionDescription.type, sessionDescription.description)
                        )
                    } else {
                        Logger.info(TAG, "PeerManager.getInstance().getPeerConnection() == null or remoteSDP == null")
                    }
                }

                callEvents?.onCallTransfer(displayName, id, reinviteHeld)
            }
        }
    }

    /**
     * Applies the stored upgrade offer. upgradeRequested makes gathering send the switch answer,
     * and upgradeAllowed true makes startCallSwitch(false) add the video track.
     */
    fun allowCallUpgradeOffer() {
        Logger.info(TAG, "allowCallUpgradeOffer Time : " + Calendar.getInstance().time)

        upgradeRequested = true

        upgradeAllowed = true

        Logger.debug(TAG, "RECV CALLSWITCH REINVITE - USER ALLOW UPGRADE ---------------------------------------------------")
        // switchOfferSdp is the offer that onRelease stored while the caller waits on the latch.
        val description = SessionDescription(SessionDescription.Type.OFFER, switchOfferSdp)
        CallDump.getInstance().append("setRemoteDescription allowCallUpgradeOffer")

        RtcSession.getInstance().connection?.setRemoteDescription(SdpCallback(null, CallStep.CALLSWITCH_REINVITE_OFFER_SET_REMOTE), description)
    }

    /**
     * Same path as allowCallUpgradeOffer but with upgradeAllowed false: the answer is still sent,
     * startCallSwitch stops the video transceivers, and the completion step keeps the call
     * audio-only.
     */
    fun denyCallUpgradeOffer() {
        Logger.info(TAG, "denyCallUpgradeOffer Time : " + Calendar.getInstance().time)

        upgradeRequested = true

        upgradeAllowed = false

        Logger.debug(TAG, "RECV CALLSWITCH REINVITE - USER ALLOW UPGRADE ---------------------------------------------------")
        val description = SessionDescription(SessionDescription.Type.OFFER, switchOfferSdp)
        CallDump.getInstance().append("setRemoteDescription denyCallUpgradeOffer")

        RtcSession.getInstance().connection?.setRemoteDescription(SdpCallback(null, CallStep.CALLSWITCH_REINVITE_OFFER_SET_REMOTE), description)
    }

    /**
     * Starts an IP-change re-INVITE with an ICE restart. The offer is sent from
     * onGatheringComplete only while reinviteInProgress is true, which ACTION_RECONNECT sets
     * before calling.
     */
    fun reinvite() {
        Logger.info(TAG, "REINVITE: STARTED Start Time : " + Calendar.getInstance().time)

        if (RtcSession.getInstance().connection != null) {
            val connection = RtcSession.getInstance().connection
            val localConstraints = MediaConstraints()

            localConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
            localConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", videoEnabled.toString()))
            localConstraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))

            connection?.createOffer(SdpCallback(connection, CallStep.IPCHANGED_REINVITE_OFFER_CREATE),
                localConstraints)

            // Created with Handler() on the calling thread on first use, so that thread needs a
            // looper.
            if (reinviteHandler == null) reinviteHandler = Handler()
            // After 3 s: if another reconnect request arrived during this round, run a fresh round
            // with ipChangeDone cleared; otherwise end the round so later gathering callbacks stop
            // sending IP-change offers.
            reinviteHandler?.postDelayed(Runnable {
                if (reinviteRestart) {
                    Logger.info(TAG, "REINVITE: TIMER END -> RESTART BY DUPLICATED")
                    reinviteRestart = false
                    ipChangeDone = false
                    reinvite()
                } else {
                    reinviteInProgress = false
                    ipChangeDone = false
                }
            }, 3000)
        } else {
            Logger.info(TAG, "REINVITE: DUPLICATED - peerConnection is NULL")
        }
    }

    /**
     * Runs through ACTION_ANSWER inside callState.whenConnecting.
     */
    private fun acceptCall() {
        Logger.info(TAG, "accept_call Time : " + Calendar.getInstance().time)

        // The connection setup is posted to mtHandler, so the flag resets below finish before any
        // gathering callback can read them.
        createMtPeerConnection(backupGid, backupCallToken)

        reinviteHandler = null
        reinviteInProgress = false
        ipChangeAnswerPending = false
        ipChangeDone = false
        reinviteRestart = false
        acceptInProgress = false
        outCallReinvitePending = false
        callSwitchActive = false
        upgradeRequested = false
        downgradeRequested = false
        disconnectReason = DisconnectReason.NORMAL_CLOSE
    }

    /**
     * Places a call: createMoPeerConnection posts OfferTask, then the flags and callMode are set.
     */
    private fun startNuguCall(
        calleeUri: String,
        calleeDid: String,
        callType: String,
        callerMdnUri: String,
        toName: String,
        t114: String
    ) {
        Logger.info(TAG, "start_nugucall calltype : " + callType + " Time : " + Calendar.getInstance().time)

        val appKey = backupGid
        val projectId = backupCallToken
        createMoPeerConnection(appKey, projectId, calleeUri, calleeDid, callType, callerMdnUri, toName, t114)

        // OfferTask runs later on moHandler, so createAudioTrack inside it already sees modeFirst.
        callMode = modeFirst
        reinviteHandler = null
        reinviteInProgress = false
        ipChangeAnswerPending = false
        ipChangeDone = false
        reinviteRestart = false
        acceptInProgress = false
        outCallReinvitePending = false
        callSwitchActive = false
        upgradeRequested = false
        downgradeRequested = false
        disconnectReason = DisconnectReason.NORMAL_CLOSE
    }

    /**
     * The outgoing counterpart of createMtPeerConnection, with the same codec, encryption and
     * factory rules; the connection setup itself runs in OfferTask on moHandler.
     */
    private fun createMoPeerConnection(
        appKeySrc: String,
        projectIdSrc: String,
        calleeUri: String,
        calleeDid: String,
        callType: String,
        callerMdnUri: String,
        toName: String,
        t114: String
    ) {
        CallDump.getInstance().append("createMOPeerConnection")

        val options = PeerConnectionFactory.Options()

        if(CallManager.getEnvironment() == ServerEnvironment.PROD)
            options.nrtcDebugLogLevel = 2
        else
            options.nrtcDebugLogLevel = 1

        val adm = createAudioDeviceModule()

        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(appContext)
            .setEnableInternalTracer(true)
            .createInitializationOptions())

        moHandler = Handler()

        if (Feature.isSrtpOptActive() == false) {
            options.disableEncryption = true
        }

        val codecType = CodecType.getInstance()

        if(rtcConfig != null) {
            Logger.info(TAG, "createMOPeerConnection callConfig is not null")

            if(Feature.isVoiceCodecActive()) {
                if(Feature.getVoiceCodecs().size >= 1) {
                    for (codec in Feature.getVoiceCodecs()){
                        when(codec) {
                            codecType.amr() -> options.nrtcEnableAmr = true
                            codecType.amrWb() -> options.nrtcEnableAmrWb = true
                            codecType.opus() -> options.nrtcEnableOpus = true
                            codecType.pcmU() -> options.nrtcEnablePcmU = true
                            codecType.pcmA() -> options.nrtcEnablePcmA = true
                        }
                    }
                }
            } else {
                for (codec in rtcConfig!!.getUrlsBackup()) {
                    when (codec) {
                        codecType.amr() -> options.nrtcEnableAmr = true
                        codecType.amrWb() -> options.nrtcEnableAmrWb = true
                        codecType.opus() -> options.nrtcEnableOpus = true
                        codecType.pcmU() -> options.nrtcEnablePcmU = true
                        codecType.pcmA() -> options.nrtcEnablePcmA = true
                    }
                }
            }

            if(Feature.isVideoCodecActive()) {
                if (Feature.getVideoCodecs().size >= 1) {
                    for (codec in Feature.getVideoCodecs()) {
                        when (codec) {
                            codecType.h265() -> options.nrtcEnableH265 = true
                            codecType.h264() -> options.nrtcEnableH264 = true
                            codecType.vp8() -> options.nrtcEnableVp8 = true
                        }
                    }
                }
            } else {
                if(rtcConfig!!.getUrlsPrimary().size >= 1) {
                    for (codec in rtcConfig!!.getUrlsPrimary()) {
                        when (codec) {
                            codecType.h265() -> options.nrtcEnableH265 = true
                            codecType.h264() -> options.nrtcEnableH264 = true
                            codecType.vp8() -> options.nrtcEnableVp8 = true
                        }
                    }
                }
                else {
                    options.nrtcEnableH264 = true
                }
            }
        }
        else {
            Logger.info(TAG, "createMOPeerConnection callConfig is null so set default")
            if(Feature.isVoiceCodecActive()) {
                if (Feature.getVoiceCodecs().size >= 1) {
                    for (codec in Feature.getVoiceCodecs()){
                        when(codec) {
                            codecType.amr() -> options.nrtcEnableAmr = true
                            codecType.amrWb() -> options.nrtcEnableAmrWb = true
                            codecType.opus() -> options.nrtcEnableOpus = true
                            codecType.pcmU() -> options.nrtcEnablePcmU = true
                            codecType.pcmA() -> options.nrtcEnablePcmA = true
                        }
                    }
                }
            } else {
                options.nrtcEnableAmr = true
                options.nrtcEnableAmrWb = true
            }

            if(Feature.isVideoCodecActive()) {
                if (Feature.getVideoCodecs().size >= 1) {
                    for (codec in Feature.getVideoCodecs()) {
                        when (codec) {
                            codecType.h265() -> options.nrtcEnableH265 = true
                            codecType.h264() -> options.nrtcEnableH264 = true
                            codecType.vp8() -> options.nrtcEnableVp8 = true
                        }
                    }
                }

            } else {
                options.nrtcEnableH264 = true
                options.nrtcEnableVp8 = true
            }
        }

        val eglBaseContext = eglBase!!.eglBaseContext
        // The Intel VP8 encoder argument is false here, unlike the incoming path.
        val encoderFactory = DefaultVideoEncoderFactory(
            eglBaseContext,
            false, false
        )
        val decoderFactory = DefaultVideoDecoderFactory(eglBaseContext)

        // An existing factory is kept and these options are then unused.
        if(factory == null) {
            RtcSession.getInstance().factory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(adm)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory()
        }
        adm.release()

        val constraints = MediaConstraints()

        constraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        constraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", videoEnabled.toString()))

        // The constraints are built on this thread, so OfferToReceiveVideo is fixed by
        // videoEnabled as set by ACTION_START_CALL.
        moHandler?.post(OfferTask(this,
            calleeUri, calleeDid, callType,
            callerMdnUri, toName, t114, constraints))
    }

    /**
     * Must run before any call: it creates the SIP manager and call state, sets the device type
     * and did, binds timerHandler to the main looper, registers the action receiver once, and
     * creates the EGL context once.
     */
    fun initialize(bundle: Bundle) {
        Logger.info(TAG, "Initialize Time : " + Calendar.getInstance().time)

        pjsipManager = PjsipManager.getOrCreate(appContext, this)
        callState = CallStateManager.getInstance()

        val callSignalUtil = CallSignalUtil
        // The bundle value must be a DeviceType, or the cast throws.
        deviceType = bundle.get(callSignalUtil.deviceTypeKey) as DeviceType

        when(deviceType) {
            DeviceType.MOBILE-> Logger.info(TAG, "this device is mobile")
            DeviceType.STB -> Logger.info(TAG, "this device is stb")
            DeviceType.SPEAKER -> Logger.info(TAG, "this device is speaker")
            else -> {}
       }

        // myDid is required; the !! throws without it.
        backupDid = bundle.getString(callSignalUtil.myDidKey)!!

        timerHandler = Handler(Looper.getMainLooper())

        val userAgent = bundle.getString(callSignalUtil.userAgentKey)
        pjsipManager?.initialize(userAgent)

        // A second initialize keeps the receiver already registered instead of adding another.
        if(actionReceiver == null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ACTION_START_CALL)
            intentFilter.addAction(ACTION_ANSWER)
            intentFilter.addAction(ACTION_DECLINE)
            intentFilter.addAction(ACTION_END)
            intentFilter.addAction(ACTION_RECONNECT)
            intentFilter.addAction(ACTION_UNREGISTER)
            intentFilter.addAction(ACTION_SEND_DTMF)
            intentFilter.addAction(ACTION_CALL_SWITCH)
            intentFilter.addAction(ACTION_ALLOW_CALL_SWITCH)
            intentFilter.addAction(ACTION_DENY_CALL_SWITCH)
            intentFilter.addAction(ACTION_CONF_CREATE_ROOM)
            intentFilter.addAction(ACTION_CONF_JOIN_ROOM)
            intentFilter.addAction(ACTION_CONF_ADD_PARTI)

            createActionReceiver()
            localBroadcastManager.registerReceiver(actionReceiver!!, intentFilter)
        }

        // Kept across calls; only release clears it.
        if (eglBase == null)
            eglBase = EglBase.create()
    }

    private fun createActionReceiver() {
        actionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val action = intent?.action
                // Intents without an action, or with an action not listed, are ignored.
                if (intent != null && action != null) {
                    when (action) {
                        // Needs callee uri, did, type, name and the serializable media type and
                        // topology extras; a missing one throws.
                        ACTION_START_CALL -> {
                            val callSignalUtil = CallSignalUtil
                            val calleeUri = intent.getStringExtra(callSignalUtil.calleeUriKey)
                            val calleeDid = intent.getStringExtra(callSignalUtil.calleeDidKey)
                            val callType = intent.getStringExtra(callSignalUtil.callTypeKey)
                            val toName = intent.getStringExtra(callSignalUtil.toNameKey)

                            val callMediaType = intent.extras!!.getSerializable(callSignalUtil.callMediaTypeKey) as CallType
                            var callerMdnUri = ""

                            // For a video call, existing local and remote tracks are re-enabled on
                            // the executor thread.
                            if(callMediaType == CallType.VIDEO) {
                                videoEnabled = true
                                executor.execute(Runnable {
                                    if (localVideoTrack != null) localVideoTrack!!.setEnabled(videoEnabled)
                                    if (remoteVideoTrack != null) remoteVideoTrack!!.setEnabled(videoEnabled)
                                })
                            } else {
                                videoEnabled = false
                            }

                            val callTopology = intent.extras!!.getSerializable(callSignalUtil.callTopologyKey) as CallMode
                            conferenceCall = (callTopology == CallMode.CONFERENCE)
                            var t114 = ""

                            outCall = false
                            // MDN and t114 call types count as outgoing calls and need a caller
                            // MDN uri; t114 also needs a t114 extra.
                            if (callType == callSignalUtil.mdnType || callType == callSignalUtil.t114Type) {
                                outCall = true
                                callerMdnUri = intent.getStringExtra(callSignalUtil.callerMdnUriKey)!!
                            }

                            if (callType == callSignalUtil.t114Type) {
                                t114 = intent.getStringExtra(callSignalUtil.t114Key)!!
                            }

                            Logger.info(TAG,"Action.ACTION_START_CALL Call Dest Type : $callType ----------------")

                            var doCall = true

                            // A call whose callee uri and did both match this device is refused;
                            // the same uri with a different did goes ahead as a device-to-device
                            // call.
                            if(calleeUri == backupUri) {
                                if (calleeDid == backupDid){
                                    Logger.error(TAG,"callee, caller uri & did are same")
                                    doCall = false
                                } else{
                                    Logger.info(TAG,"D2D call")
                                }
                            }

                            Logger.info(TAG,"---------------------------------------------------------------------")

                            if(doCall) {
                                startNuguCall(
                                    calleeUri!!,
                                    calleeDid!!,
                                    callType!!,
                                    callerMdnUri,
                                    toName!!,
                                    t114
                                )
                            }
                        }

                        // acceptCall runs inside callState.whenConnecting.
                        ACTION_ANSWER -> callState?.whenConnecting { acceptCall() }

                        // The reason extra must be a DisconnectReason; onCallHold is sent to the
                        // listener before the decline goes out.
                        ACTION_DECLINE -> {
                            val callSignalUtil = CallSignalUtil
                            val endReason = intent.extras!!.getSerializable(callSignalUtil.endCallReasonMsgKey) as DisconnectReason
                            callState?.whenDisconnecting {
                                callEvents?.onCallHold()
                                sendDecline(endReason)
                            }
                        }

                        // An empty or missing DTMF string is only logged.
                        ACTION_SEND_DTMF -> {
                            Logger.info(TAG, "ACTION_SEND_DTMF")
                            val callSignalUtil = CallSignalUtil
                            val dtmf = intent.extras!!.getString(callSignalUtil.dtmfKey)
                            sendDtmf(dtmf)
                        }

                        // The dialing state is read before whenDisconnecting is called; a normal
                        // close while dialing is then sent as EARLY_CLOSE, and any other reason as
                        // given.
                        ACTION_END -> {
                            val callSignalUtil = CallSignalUtil
                            val endReason = intent.extras!!.getSerializable(callSignalUtil.endCallReasonMsgKey) as DisconnectReason
                            val isDialing = callState?.isDialing ?: false

                            callState?.whenDisconnecting {
                                callEvents?.onCallHold()

                                if(endReason == DisconnectReason.NORMAL_CLOSE && isDialing) {
                                    scheduleEndCall(DisconnectReason.EARLY_CLOSE)
                                } else {
                                    scheduleEndCall(endReason)
                                }
                            }
                        }

                        // While a re-INVITE round runs, a second request only sets reinviteRestart
                        // so the round repeats; a new round starts only when connected, and with
                        // no callState nothing happens.
                        ACTION_RECONNECT -> {
                            Logger.info(TAG, "ACTION_RECONNECT")

                            if (reinviteInProgress) {
                                reinviteRestart = true
                                Logger.info(TAG, "REINVITE: ACTION_RECONNECT duplicated!!!")
                                return
                            }

                            val isConnected = callState?.isConnected
                            if (isConnected != null) {
                                if (isConnected) {
                                    reinviteInProgress = true
                                    reinvite()
                                } else {
                                    Logger.info(TAG, "ACTION_RECONNECT but call state is not connected")
                                }
                            }
                        }

                        // Unregisters and clears outCall so the next call starts as a normal one.
                        ACTION_UNREGISTER -> {
                            Logger.info(TAG, "ACTION_UNREGISTER")

                            unregisterUser()

                            outCall = false
                        }

                        // This side asks to switch media mode; the answer returns through
                        // onVideoToggle.
                        ACTION_CALL_SWITCH ->{
                            startCallSwitch(true)
                        }

                        ACTION_ALLOW_CALL_SWITCH ->{
                            allowCallUpgradeOffer()
                        }

                        ACTION_DENY_CALL_SWITCH ->{
                            denyCallUpgradeOffer()
                        }

                        // Each conference action builds its request on the SipConference and names
                        // the feedback action that carries the result.
                        ACTION_CONF_CREATE_ROOM -> confRoomRequest(FeedbackIntents.getConfcallRoomCreatedAction()) {
                            createRoom(intent.getStringExtra(ConferenceFieldKeys.getNameKey()), confUsers(intent))
                        }

                        ACTION_CONF_JOIN_ROOM -> confRoomRequest(FeedbackIntents.getConfcallRoomCertResultAction()) {
                            joinRoom(intent.getStringExtra(ConferenceFieldKeys.getConferenceIdKey()),
                                intent.getStringExtra(ConferenceFieldKeys.getConferencePinKey()))
                        }

                        ACTION_CONF_ADD_PARTI -> confRoomRequest(FeedbackIntents.getConfcallAddPartiResultAction()) {
                            inviteUsers(intent.getStringExtra(ConferenceFieldKeys.getConferenceIdKey()), confUsers(intent))
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the uri list stored under the callee uri key; a missing list gives an empty vector.
     */
    private fun confUsers(intent: Intent) =
        StringVector().apply { addAll(intent.getStringArrayListExtra(CallSignalUtil.calleeUriKey).orEmpty()) }

    /**
     * Sends a room request to the conference focus and broadcasts its answer under the feedback action: the room's
     * id and domain (from its Contact), name (Subject) and PIN, with responseErrorCode when the focus refused it.
     */
    private fun confRoomRequest(feedback: String?, request: SipConference.() -> Unit) {
        // Each line of the reply splits at its first colon into a header name and a trimmed value;
        // with associate, the last line wins for a repeated header name.
        pjsipManager?.requestConfRoom(request) { code, message ->
            val headers = message.lines().associate { it.substringBefore(':') to it.substringAfter(':', "").trim() }
            // "<sip:A@B>" becomes "A@B", so the id is "A" and the domain "B"; without "@" both get
            // the whole contact, and a missing header leaves both empty.
            val contact = headers["Contact"].orEmpty().removePrefix("<sip:").removeSuffix(">")
            localBroadcastManager.sendBroadcast(Intent(feedback).putExtras(Bundle().apply {
                // The error code is added only for non-2xx replies: 200 / 100 = 2 leaves it out,
                // 486 / 100 = 4 adds it. The room fields are put in either way.
                if (code / 100 != 2) putInt(ConferenceFieldKeys.getResponseErrorCodeKey(), code)
                putString(ConferenceFieldKeys.getConferenceIdKey(), contact.substringBefore('@'))
                putString(ConferenceFieldKeys.getConferenceDomainKey(), contact.substringAfter('@'))
                putString(ConferenceFieldKeys.getNameKey(), headers["Subject"])
                putString(ConferenceFieldKeys.getConferencePinKey(), headers["X-pin"])
            }))
        }
    }

    /**
     * Forwards to the listener's onCallAccepted; the log line is the only other effect.
     */
    override fun onConnected() {
        Logger.info(TAG, "onRegisterFail Time : " + Calendar.getInstance().time)
        callEvents?.onCallAccepted()
    }

    /**
     * Forwards to the listener's onCallRinging.
     */
    override fun onDisconnected() {
        Logger.info(TAG, "onUnRegistered Time : " + Calendar.getInstance().time)
        callEvents?.onCallRinging()
    }

    /**
     * Forwards to the listener's onCallDisconnected.
     */
    override fun onHold() {
        Logger.info(TAG, "onRegistered Time : " + Calendar.getInstance().time)
        callEvents?.onCallDisconnected()
    }

    /**
     * Passes the call id on to the listener's onCallError.
     */
    override fun onMute(callID: String) {
        Logger.info(TAG, "onCallConnecting Time : " + Calendar.getInstance().time)
        callEvents?.onCallError(callID)
    }

    /**
     * Applies the remote answer to this side's IP-change offer; a failure releases any waiting
     * latch, and success ends the chain.
     */
    override fun onUnmute(sdp: String?) {
        Logger.info(TAG, "onCallReceiveIPChangedReinviteAnswer Time : " + Calendar.getInstance().time)
        Logger.info(TAG, "RECV IPCHANGED REINVITE ANSWER ---------------------------------------------------")
        Logger.debug(TAG, sdp)
        Logger.info(TAG, "-----------------------------------------------------------------------")
        val description = SessionDescription(SessionDescription.Type.ANSWER, sdp)
        CallDump.getInstance().append("setRemoteDescription onCallReceiveIPChangedReinviteAnswer")
        RtcSession.getInstance().connection?.setRemoteDescription(SdpCallback(null, CallStep.IPCHANGED_REINVITE_ANSWER_SET_REMOTE), description)
    }

    /**
     * Inside whenConnected, calls started here apply the final ANSWER. Capture is restarted for
     * both modes, which does nothing if no capturer is set or initialized, or it is already running.
     */
    override fun onHangup(sdp: String?) {
        Logger.info(TAG, "onCallConnected Time : " + Calendar.getInstance().time)

        // Calls placed from here apply the remote description; received calls already set their
        // answer locally.
        callState?.whenConnected {
            if (callMode == modeFirst) {
                if (RtcSession.getInstance().connection != null && sdp != null) {
                    val sessionDescription = SessionDescription(SessionDescription.Type.ANSWER, sdp)
                    Logger.info(TAG, "[ANSWER] possibleChangeToCallConnected setRemoteDescription")
                    CallDump.getInstance().append("setRemoteDescription onCallConnected")
                    RtcSession.getInstance().connection?.setRemoteDescription(SdpCallback(null, CallStep.INVITE_ANSWER_SET_REMOTE),
                        SessionDescription(sessionDescription.type, sessionDescription.description))
                } else {
                    Logger.info(TAG, "PeerManager.getInstance().getPeerConnection() == null or remoteSDP == null")
                }
            }

            // Queued on the executor after the SDP step above has been started.
            restartVideoSource()

            callEvents?.onCallResume()
        }
    }

    /**
     * Receives an outgoing-call re-INVITE offer. The flag is set before the remote description so
     * the answer paths see it; the calling thread then waits up to 3 s for the answer to be sent.
     */
    override fun onPrepare(sdp: String?) {
        outCallReinvitePending = true

        Logger.info(TAG, "onCallReceiveOutCallReinviteOffer Time : " + Calendar.getInstance().time)
        val description = SessionDescription(SessionDescription.Type.OFFER, sdp)

        Logger.debug(TAG, "RECV OUT CALL REINVITE OFFER ---------------------------------------------------")
        Logger.debug(TAG, description.description)
        Logger.debug(TAG, "-----------------------------------------------------------------------")
        CallDump.getInstance().append("setRemoteDescription onCallReceiveOutCallReinviteOffer")
        RtcSession.getInstance().connection?.setRemoteDescription(SdpCallback(null, CallStep.OUTCALL_REINVITE_OFFER_SET_REMOTE), description)

        latch = CountDownLatch(1)
        latch?.await(3, TimeUnit.SECONDS)
    }

    /**
     * Receives a remote IP-change offer; the flag is set first, and the thread waits up to 3 s for
     * the answer to be sent.
     */
    override fun onResume(sdp: String?) {
        ipChangeAnswerPending = true

        Logger.info(TAG, "onCallReceiveIPChangedReinviteOffer Time : " + Calendar.getInstance().time)
        val description = SessionDescription(SessionDescription.Type.OFFER, sdp)

        Logger.info(TAG, "RECV IPCHANGED REINVITE OFFER ---------------------------------------------------")
        Logger.debug(TAG, description.description)
        Logger.info(TAG, "-----------------------------------------------------------------------")
        CallDump.getInstance().append("setRemoteDescription onCallReceiveIPChangedReinviteOffer")
        RtcSession.getInstance().connection?.setRemoteDescription(SdpCallback(null, CallStep.IPCHANGED_REINVITE_OFFER_SET_REMOTE), description)

        latch = CountDownLatch(1)
        latch?.await(3, TimeUnit.SECONDS)
    }

    /**
     * Releases any thread blocked on the latch, then tears down in steps: stats are requested and
     * capture is stopped at once, the connection is destroyed 150 ms later and HangupTask reports
     * the end at 500 ms.
     */
    override fun onCallEnd(reasonCode: Int, paramValue: CallSignalUtil.CallReason) {
        Logger.info(TAG, "onCallDisconnected Time : " + Calendar.getInstance().time)

        if (latch != null) {
            latch?.countDown()
            latch = null
        }

        requestStats()

        stopVideoSource()

        timerHandler?.postDelayed(Runnable { destroyCall() }, 150L)
        timerHandler?.postDelayed(HangupTask(this, reasonCode, paramValue), 500)
    }

    override fun onSessionInfo(conferenceInfo: SessionInfo?) {
        Logger.info(TAG, "onCallRecvConferenceInfo")

        // Needs initialize to have set callState, or the !! throws; info that arrives before
        // connection is only logged.
        if(callState?.isConnected!!) {
            Logger.info(TAG, "onCallRecvConferenceInfo - connected state")
            callEvents?.onSignalMessage(conferenceInfo)
        } else{
            Logger.info(TAG, "onCallRecvConferenceInfo - not connected state")
        }
    }

    /**
     * When the re-INVITE is not held and the call is still in progress, the handling is postponed
     * instead of run now. It waits one RTP timeout window plus 500 ms: retryLimit 3 gives 3 * 1000
     * + 500 = 3500 ms, just past nrtcRtpTimeOutThrFirst. That threshold uses the same formula when
     * rtcConfig is set. The held flag then passed on is !pendingIpChange. Without rtcConfig the
     * TurnServerConfig retry limit is used.
     */
    override fun onReinvite(
        displayName: String,
        id: String,
        sdp: String?,
        reinviteHeld: Boolean?
    ) {
        Logger.info(TAG, "onCallProgress Time : " + Calendar.getInstance().time)

        // Only an explicit false waits for the NRTC timeout; true or null clears pendingIpChange
        // and is handled at once.
        if(reinviteHeld == false) {
            if (callState != null && callState!!.isProgress) {
                // wait for NRTC event
                pendingIpChange = false

                // With no rtcConfig and a TurnServerConfig retry limit of 2, the delay is 2000 +
                // 500 = 2500 ms.
                val retryDelay = (rtcConfig?.getRetryLimit() ?: TurnServerConfig.getTurnRetryLimit()) * 1000
                timerHandler?.postDelayed({
                    // The progress state is checked again after the delay; a call that moved on in
                    // the meantime is not reported.
                    if (callState != null && callState!!.isProgress) {
                        handleCallProgress(displayName, id, sdp, !pendingIpChange)
                    }
                }, (retryDelay + 500).toLong())
                return
            }
        } else {
            pendingIpChange = false
        }

        handleCallProgress(displayName, id, sdp, reinviteHeld)
    }

    /**
     * A switch offer while video is on is a downgrade, answered at once through doCallDowngrade.
     * While audio-only it is an upgrade: the offer is kept and the user is asked through
     * onMuteChanged(true).
     */
    override fun onRelease(sdp: String?) {
        // upgradeRequested makes gathering send the switch answer and release the latch that
        // doCallDowngrade waits on.
        if (videoEnabled) {
            upgradeRequested = true
            callEvents?.onMuteChanged(false)
            doCallDowngrade(sdp)
        } else {
            Logger.info(TAG, "onCallReceiveCallSwitchReinviteOffer Time : " + Calendar.getInstance().time)
            switchOfferSdp = sdp

            Logger.debug(TAG, "RECV CALLSWITCH(UPGRADE) REINVITE OFFER ---------------------------------------------------")
            Logger.debug(TAG, switchOfferSdp)
            Logger.debug(TAG, "-----------------------------------------------------------------------")
            Logger.debug(TAG, "RECV CALLSWITCH REINVITE - ASK TO USER ---------------------------------------------------")
            callEvents?.onMuteChanged(true)

            // Waits up to 25 s for the user's choice; allowCallUpgradeOffer or
            // denyCallUpgradeOffer must run on a different thread for the wait to end early.
            latch = CountDownLatch(1)
            latch?.await(25, TimeUnit.SECONDS)
        }
    }

    /**
     * Passes the ringing call to the listener inside callState.whenRinging.
     */
    override fun onAccept(displayName: String, id: String, isOutCall: Boolean?) {
        Logger.info(TAG, "onCallRinging Time : " + Calendar.getInstance().time)

        callState?.whenRinging {
            callEvents?.onIncomingCall(displayName, id, isOutCall)
        }
    }

    /**
     * An empty SDP is only logged. Otherwise the offer is stored for acceptCall(), and callMode
     * becomes modeSecond, marking the call as incoming, before the listener is told.
     */
    override fun onOffer(sdp: String, displayName: String, id: String, isOutCall: Boolean, isVideoCall: Boolean, isConference: Boolean) {
        Logger.info(TAG, "onCallIncoming Time : " + Calendar.getInstance().time)

        callState?.whenIncoming {
            if (sdp.isEmpty()) {
                Logger.error(TAG, "SDP is NULL")
            } else{
                videoEnabled = isVideoCall
                conferenceCall = isConference
                // A received call is never marked outCall here; the isOutCall value only goes to
                // the listener.
                outCall = false

                remoteOffer = SessionDescription(SessionDescription.Type.OFFER, sdp)

                callMode = modeSecond

                callEvents?.startCall(displayName, id, videoEnabled, isOutCall, conferenceCall)
            }
        }
    }

    /**
     * Inside callState.whenDialing, the id is passed to the listener's onDisplayNameChanged.
     */
    override fun onTransfer(id: String) {
        callState?.whenDialing {
            Logger.info(TAG, "onCallDialing Time : " + Calendar.getInstance().time)
            callEvents?.onDisplayNameChanged(id)
        }
    }

    /**
     * The remote answer to this side's switch offer; isAllowed is stored before the answer is
     * applied, so the completion step picks the path. A refusal during an audio call leaves video
     * off.
     */
    override fun onVideoToggle(sdp: String?, isAllowed: Boolean) {
        Logger.info(TAG, "onCallReceiveCallSwitchReinviteAnswer Time : " + Calendar.getInstance().time)
        Logger.debug(TAG, "RECV CALLSWITCH REINVITE ANSWER - isAllowed : $isAllowed --------------")
        Logger.debug(TAG, sdp)
        Logger.debug(TAG, "-----------------------------------------------------------------------")
        upgradeAllowed = isAllowed
        val description = SessionDescription(SessionDescription.Type.ANSWER, sdp)
        CallDump.getInstance().append("setRemoteDescription onCallReceiveCallSwitchReinviteAnswer")
        RtcSession.getInstance().connection?.setRemoteDescription(SdpCallback(null, CallStep.CALLSWITCH_REINVITE_ANSWER_SET_REMOTE), description)
    }
}
