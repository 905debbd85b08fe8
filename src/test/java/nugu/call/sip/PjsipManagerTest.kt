package nugu.call.sip

import android.os.Bundle
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** PjsipManager on the stand-in SIP engine, with a second user agent in the same process as the far end. */
@RunWith(RobolectricTestRunner::class)
class PjsipManagerTest {
    /** The far end: a plain pjsua2 account and its calls. */
    class Peer(user: String) : Account() {
        val calls = LinkedBlockingQueue<PeerCall>()
        val invites = LinkedBlockingQueue<String>()
        val registered = LinkedBlockingQueue<Int>()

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

    companion object {
        val events = LinkedBlockingQueue<String>()
        private val recorder = object : NuguCallEvents {
            override fun onConnected() = events.put("registrationFailed")
            override fun onDisconnected() = events.put("unregistered")
            override fun onHold() = events.put("registered")
            override fun onSessionInfo(messages: SessionInfo?) = events.put("sessionInfo")
            override fun onTransfer(target: String) = events.put("calling")
            override fun onAccept(callId: String, dialogId: String, is200OkReceived: Boolean?) = events.put("ringing $callId")
            override fun onMute(sessionId: String) = events.put("connecting")
            override fun onUnmute(sessionId: String?) = events.put("unmute")
            override fun onReinvite(callId: String, pSDP: String, dialogId: String?, active: Boolean?) = events.put("progress")
            override fun onHangup(reason: String?) = events.put("confirmed $reason")
            override fun onPrepare(callId: String?) = events.put("prepare")
            override fun onResume(callId: String?) = events.put("resume")
            override fun onRelease(releaseType: String?) = events.put("release")
            override fun onOffer(callId: String, offerType: String, dialogId: String, is200OkReceived: Boolean, isTransfer: Boolean, isAccept: Boolean) =
                events.put("offer $offerType $callId")
            override fun onVideoToggle(did: String?, isVideoCall: Boolean) = events.put("videoToggle")
            override fun onCallEnd(code: Int, reason: CallSignalUtil.CallReason) = events.put("ended $code ${reason.cause}")
        }
        private var user = 0
    }

    private lateinit var manager: PjsipManager
    private val me = "me@127.0.0.1"

    private fun next(): String = events.poll(5, TimeUnit.SECONDS) ?: "timeout"

    @Before
    fun register() {
        events.clear()
        manager = PjsipManager.getOrCreate(RuntimeEnvironment.getApplication(), recorder)
        if (PjsipManager.getEndpoint() == null) manager.initialize("NUGU/test")
        user++
        manager.register(Bundle().apply {
            putString(CallSignalUtil.domainKey, "127.0.0.1")
            putString(CallSignalUtil.myUriKey, me)
            putString(CallSignalUtil.myDidKey, "did")
            putString(CallSignalUtil.myCallTokenKey, "token")
        })
        assertEquals("registered", next())
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)

    private fun call(callee: String) = manager.makeCall(Bundle().apply {
        putString(CallSignalUtil.getSdpOffer(), "v=0\r\nm=audio 9 RTP/AVP 0\r\n")
        putString(CallSignalUtil.callTypeKey, CallSignalUtil.appType)
        putString(CallSignalUtil.calleeUriKey, callee)
    })

    @Test
    fun outgoingCallConnectsAndEnds() {
        val peer = Peer("bob$user@127.0.0.1")
        call("bob$user@127.0.0.1")
        val remote = peer.calls.poll(5, TimeUnit.SECONDS)!!
        assertTrue(peer.invites.poll()!!.contains("X-type: app\r\n"))
        assertEquals("calling", next())
        assertTrue(next().startsWith("ringing bob"))

        remote.answer(CallOpParam().apply { statusCode = 200; sdp.wholeSdp = "v=0\r\nm=audio 7 RTP/AVP 0\r\n" })
        assertEquals("connecting", next())
        assertEquals("confirmed v=0\r\nm=audio 7 RTP/AVP 0\r\n", next())

        manager.endCall(CallSignalUtil.buildReasonHeader(false, 0), null)
        assertEquals("ended 200 -1", next())
        assertEquals(4, remote.states.poll(5, TimeUnit.SECONDS))
        assertEquals(5, remote.states.poll(5, TimeUnit.SECONDS))
        assertEquals(6, remote.states.poll(5, TimeUnit.SECONDS))
        assertEquals(200, remote.info.lastStatusCode)
        settle()
    }

    @Test
    fun incomingCallAcceptedThenRejected() {
        val peer = Peer("carol$user@127.0.0.1")
        for (accept in listOf(true, false)) {
            val out = PeerCall(peer, -1)
            out.makeCall("sip:$me", CallOpParam(true))
            val offer = next(); assertTrue(offer, offer.startsWith("offer unknown peer name"))
            if (accept) {
                manager.answerCall(Bundle().apply { putString(CallSignalUtil.sdpAnswerKey, "v=0\r\n") }, null)
                assertEquals("connecting", next())
                assertEquals("confirmed ", next())
                out.hangup(CallOpParam())
                assertEquals("ended 200 -1", next())
            } else {
                manager.decline_call(CallSignalUtil.buildReasonHeader(false, 2), null)
                assertEquals("ended 480 -1", next())
                while (out.states.poll(5, TimeUnit.SECONDS) != 6) Unit
                assertEquals(480, out.info.lastStatusCode)
                assertEquals(2, CallSignalUtil.parseReasonHeader(480, out.info.reasonString).cause)
            }
            settle()
        }
    }

    @Test
    fun unknownCalleeEndsWithNotFound() {
        call("nobody@127.0.0.1")
        assertEquals("calling", next())
        assertEquals("ended 404 -1", next())
        settle()
    }
}
