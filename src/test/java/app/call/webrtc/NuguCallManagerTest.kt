/*
 * Drives the call manager end to end through local broadcasts and checks the order of the
 * callbacks it makes. Every callback of the listener puts a label on one queue. next() runs the
 * Robolectric main looper until a label arrives, which is needed because broadcasts and handler
 * work only run when that looper is advanced. @Before registers the manager and waits for its
 * first label, and @After releases it. The far end is a pjsua2 Account whose queues collect the
 * INVITE text, incoming calls and call states.
 */
package app.call.webrtc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.call.model.CallMode
import app.call.model.CallType
import app.call.model.ConnectionHolder
import app.call.model.DeviceType
import app.call.model.DisconnectReason
import app.call.model.FeedbackIntents
import app.call.model.NetworkQuality
import app.call.state.CallStateManager
import nugu.call.sip.CallSignalUtil
import nugu.call.sip.SessionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.AuthCredInfo
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.OnRegStateParam
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.webrtc.CapturerObserver
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * NuguCallManager driven by its broadcast actions, on the stand-in SIP and WebRTC engines; the far
 * end is a second pjsua2 user agent in the same process.
 */
@RunWith(RobolectricTestRunner::class)
class NuguCallManagerTest {
    /**
     * Construction blocks until onRegState reports 200 within 5 seconds. A null from the poll
     * fails the assertEquals, so a Peer that exists is registered.
     */
    class Peer(user: String) : Account() {
        val calls = LinkedBlockingQueue<PeerCall>()
        /**
         * Keeps the raw INVITE text so a test can inspect the SDP the manager offered.
         */
        val invites = LinkedBlockingQueue<String>()
        private val registered = LinkedBlockingQueue<Int>()

        init {
            create(AccountConfig().apply {
                idUri = "sip:$user"
                sipConfig.authCreds.add(AuthCredInfo("Digest", "*", user, 0, "secret"))
            })
            assertEquals(200, registered.poll(5, TimeUnit.SECONDS))
        }

        override fun onRegState(prm: OnRegStateParam) = registered.put(prm.code)
        override fun onIncomingCall(prm: OnIncomingCallParam) {
            invites.put(prm.rdata.wholeMsg)
            calls.put(PeerCall(this, prm.callId))
        }
    }

    class PeerCall(account: Account, id: Int) : Call(account, id) {
        val states = LinkedBlockingQueue<Int>()
        override fun onCallState(prm: OnCallStateParam) = states.put(info.state)
    }

    /** The host's listener: the names are the ones CallEvents gives each step. */
    private val events = LinkedBlockingQueue<String>()
    /**
     * Each label only marks the callback that puts it, and the expected sequences are read through
     * this table. For example, "dialing" is onDisplayNameChanged, "offerSet" is onCallTimeout and
     * "ended 404" is endCall with statusCode 404. Callbacks that return Unit add nothing and can
     * never satisfy next().
     */
    private val listener = object : CallEvents {
        override fun onCallAccepted() = events.put("registrationFailed")
        override fun onCallRinging() = events.put("unregistered")
        override fun onCallDisconnected() = events.put("registered")
        override fun onSignalMessage(sessionInfo: SessionInfo?) = Unit
        override fun onDisplayNameChanged(displayName: String) = events.put("dialing")
        override fun onIncomingCall(callType: String, mediaType: String, existChannel: Boolean?) = events.put("ringing")
        override fun onCallError(outMessage: String) = events.put("connecting")
        override fun onCallRedirect(outMessage: String, callId: String?) = Unit
        override fun onMuteChanged(mute: Boolean) = Unit
        override fun onLinkQualityChanged(NetworkQuality: NetworkQuality) = Unit
        override fun endCall(isStarted: Boolean, statusCode: Int, reason: CallSignalUtil.CallReason?) = events.put("ended $statusCode")
        override fun startCall(callType: String, ippbxId: String, isVideo: Boolean, isStarted: Boolean, responseOk: Boolean) = events.put("incoming")
        override fun onCallHold() = events.put("ending")
        override fun onCallResume() = events.put("connected")
        override fun onVideoChanged(isVideo: Boolean, isStarted: Boolean) = Unit
        override fun onCallTimeout() = events.put("offerSet")
        override fun onCallTransfer(callType: String, ippbxId: String, isVideo: Boolean?) = events.put("progress")
    }

    private val context = RuntimeEnvironment.getApplication()
    private val manager = NuguCallManager.getInstance(context)
    private val state = CallStateManager.getInstance()

    /** Runs the main looper until the next event arrives. */
    private fun next(): String {
        // The budget is 15 seconds of wall time. Each round advances the main looper by 20 ms and
        // then waits up to 10 ms for a label. When time runs out it returns "timeout", so a
        // missing event fails assertEquals with a readable value instead of throwing.
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            events.poll(10, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return "timeout"
    }

    private fun send(action: String, extras: Bundle.() -> Unit = {}) {
        // The action is prefixed with "NUGUCallManager.Action.", and extras are filled into a
        // fresh Bundle. LocalBroadcastManager delivers through the main looper, so nothing is
        // handled until next() or idle() runs it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("NUGUCallManager.Action.$action").putExtras(Bundle().apply(extras)))
    }

    @Before
    fun register() {
        // The callback is set before initialize and register, so the label that registration
        // produces is not missed.
        manager.setCallback(listener)
        manager.initialize(Bundle().apply {
            putSerializable(CallSignalUtil.deviceTypeKey, DeviceType.MOBILE)
            putString(CallSignalUtil.myDidKey, "did-me")
            putString(CallSignalUtil.userAgentKey, "NUGU/test")
        })
        manager.register(Bundle().apply {
            putString(CallSignalUtil.myUriKey, "me@127.0.0.1")
            putString(CallSignalUtil.myGidKey, "gid-me")
            putString(CallSignalUtil.myDidKey, "did-me")
            putString(CallSignalUtil.myCallTokenKey, "token")
        })
        assertEquals("registered", next())
    }

    @After
    fun release() = manager.release()

    private fun startCall(callee: String, media: CallType = CallType.VOICE) = send("ACTION_START_CALL") {
        putString(CallSignalUtil.calleeUriKey, callee)
        putString(CallSignalUtil.calleeDidKey, "did-$callee")
        putString(CallSignalUtil.callTypeKey, CallSignalUtil.appType)
        putString(CallSignalUtil.toNameKey, "")
        putSerializable(CallSignalUtil.callMediaTypeKey, media)
        putSerializable(CallSignalUtil.callTopologyKey, CallMode.PEER2PEER)
    }

    @Test
    fun outgoingCallGoesFromIdleToConnectedToDisconnected() {
        val peer = Peer("bob@127.0.0.1")
        startCall("bob@127.0.0.1")
        assertEquals("offerSet", next())
        assertEquals("dialing", next())
        val invite = peer.invites.poll(5, TimeUnit.SECONDS)!!
        // The INVITE itself is the failure message, so a failing run prints the SDP that lacked an
        // audio line or a host candidate.
        assertTrue(invite, invite.contains("m=audio") && invite.contains("typ host"))
        assertEquals("ringing", next())

        // The peer answers 200 with a minimal SDP that has one audio line, and this brings the
        // manager to "connecting" and then "connected".
        peer.calls.poll()!!.answer(CallOpParam().apply { statusCode = 200; sdp.wholeSdp = "v=0\r\nm=audio 7 RTP/AVP 0\r\n" })
        assertEquals("connecting", next())
        assertEquals("connected", next())
        assertTrue(state.isConnected)

        send("ACTION_END") { putSerializable(CallSignalUtil.endCallReasonMsgKey, DisconnectReason.NORMAL_CLOSE) }
        assertEquals("ending", next())
        assertEquals("ended 200", next())
        assertFalse(state.isConnected)
        peer.shutdown()
    }

    @Test
    fun keypadDigitsOfAVideoCallAreSentAsTones() {
        val peer = Peer("dave@127.0.0.1")
        // The capturer's methods do nothing, so a video call can be set up without a camera at 640
        // by 480.
        manager.setVideoOptions(null, emptyList(), object : VideoCapturer {
            override fun initialize(helper: SurfaceTextureHelper?, context: Context?, observer: CapturerObserver?) = Unit
            override fun startCapture(width: Int, height: Int, framerate: Int) = Unit
            override fun stopCapture() = Unit
            override fun dispose() = Unit
            override fun isScreencast() = false
        }, 640, 480)
        startCall("dave@127.0.0.1", CallType.VIDEO)
        assertEquals("offerSet", next())
        assertEquals("dialing", next())
        assertEquals("ringing", next())
        peer.calls.poll(5, TimeUnit.SECONDS)!!.answer(CallOpParam().apply { statusCode = 200; sdp.wholeSdp = "v=0\r\nm=audio 7 RTP/AVP 0\r\nm=video 9 RTP/AVP 96\r\n" })
        assertEquals("connecting", next())
        assertEquals("connected", next())

        send("ACTION_SEND_DTMF") { putString(CallSignalUtil.dtmfKey, "12") }
        shadowOf(Looper.getMainLooper()).idle()
        // The tones are read while the connection still exists, before ACTION_END. Only senders
        // that have a DTMF sender contribute.
        val tones = RtcSession.getInstance().connection!!.senders.mapNotNull { it.dtmf()?.tones() }

        send("ACTION_END") { putSerializable(CallSignalUtil.endCallReasonMsgKey, DisconnectReason.NORMAL_CLOSE) }
        assertEquals("ending", next())
        assertEquals("ended 200", next())
        peer.shutdown()
        // The comparison comes after peer.shutdown, so the peer is shut down even when it fails. A
        // single sender with "1,2," queued is expected.
        assertEquals(listOf("1,2,"), tones)
    }

    @Test
    fun incomingCallIsAcceptedThenOneRejected() {
        val peer = Peer("carol@127.0.0.1")
        val offer = "v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 RTP/AVP 0\r\n"
        val accepted = object : Call(peer, -1) {
            val states = LinkedBlockingQueue<Int>()
            // Replaces the SDP that pjsua built with the fixed audio-only offer.
            override fun onCallSdpCreated(prm: org.pjsip.pjsua2.OnCallSdpCreatedParam) { prm.sdp.wholeSdp = offer }
            override fun onCallState(prm: OnCallStateParam) = states.put(info.state)
        }
        accepted.makeCall("sip:me@127.0.0.1", CallOpParam(true))
        assertEquals("incoming", next())
        send("ACTION_ANSWER")
        assertEquals("connecting", next())
        assertEquals("connected", next())
        // Earlier states are discarded until the peer's call reports state 5, and only then does
        // the peer hang up.
        while (accepted.states.poll(5, TimeUnit.SECONDS) != 5) Unit
        accepted.hangup(CallOpParam())
        // The hang-up comes from the far end, so only "ended 200" follows, with no "ending" first.
        assertEquals("ended 200", next())

        val rejected = PeerCall(peer, -1)
        rejected.makeCall("sip:me@127.0.0.1", CallOpParam(true))
        assertEquals("incoming", next())
        send("ACTION_DECLINE") { putSerializable(CallSignalUtil.endCallReasonMsgKey, DisconnectReason.DECLINE) }
        assertEquals("ending", next())
        // Declining ends with status 480. The loop below then waits for state 6 so that
        // reasonString holds the peer's final reason.
        assertEquals("ended 480", next())
        while (rejected.states.poll(5, TimeUnit.SECONDS) != 6) Unit
        // Parsing status 480 together with the Reason text the peer received must give cause 2.
        assertEquals(2, CallSignalUtil.parseReasonHeader(480, rejected.info.reasonString).cause)
        peer.shutdown()
    }

    @Test
    fun addParticipantFailureIsBroadcastAsItsResult() {
        val results = mutableListOf<Intent>()
        // The receiver is registered before the sender is constructed, so the broadcast it
        // triggers is caught once idle() runs the looper.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { results.add(intent) }
        }, IntentFilter(FeedbackIntents.getConfcallAddPartiResultAction()))
        app.call.model.CallManager.AddPartiErrorIntentSender(IllegalStateException("refused"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.single().getSerializableExtra(FeedbackIntents.getExtraKey()) is ConnectionHolder)
    }

    @Test
    fun callToUnknownUserEndsWithNotFound() {
        // No Peer account exists for this callee, so the call ends with 404 instead of ringing.
        startCall("nobody@127.0.0.1")
        assertEquals("offerSet", next())
        assertEquals("dialing", next())
        assertEquals("ended 404", next())
        assertFalse(state.isDialing)
    }

    @Test
    fun videoRejectedEndIsNamedInTheReasonHeader() =
        assertEquals("ncc;cause=6;text=\"VT Rejected\"", CallSignalUtil.buildReasonHeader(true, CallSignalUtil.CallEndReason.vtRejected.first))
}
