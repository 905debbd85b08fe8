/*
 * Exercises CallManager end to end with pjsua2 at 127.0.0.1. Preferences are seeded,
 * startPendingCall registers the app's account, and a second pjsua2 Account in the same process
 * plays the callee. The call scenes that getCallScene publishes are collected into a queue and
 * read one at a time. CallManager is a process-wide object, so the @After hook stops its pending
 * call and the next test starts unregistered.
 */
package com.skt.nugumobilecall.call

import android.os.Looper
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilecall.call.state.CallEndReason
import com.skt.nugumobilecall.call.state.CallUiState
import com.skt.nugumobilecall.model.CallRequestAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.AuthCredInfo
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.OnRegStateParam
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * CallManager as the call screens drive it: the app's account registers with what the stored app device says,
 * an outgoing call goes through the call engine (its SIP stand-in) to a peer that answers, and ends.
 */
@RunWith(RobolectricTestRunner::class)
class CallManagerTest {
    /**
     * The constructor blocks until registration reports a code and fails unless that code is 200
     * within five seconds. A timed-out poll returns null, which also fails the assertion.
     */
    private class Peer(user: String) : Account() {
        val calls = LinkedBlockingQueue<Call>()
        private val registered = LinkedBlockingQueue<Int>()
        init {
            create(AccountConfig().apply {
                idUri = "sip:$user"
                sipConfig.authCreds.add(AuthCredInfo("Digest", "*", user, 0, "secret"))
            })
            assertEquals(200, registered.poll(5, TimeUnit.SECONDS))
        }
        override fun onRegState(prm: OnRegStateParam) = registered.put(prm.code)
        /**
         * Each incoming call is wrapped in a Call bound to this account and queued for the test to
         * answer.
         */
        override fun onIncomingCall(prm: OnIncomingCallParam) = calls.put(Call(this, prm.callId))
    }

    private val scenes = LinkedBlockingQueue<CallUiState>()

    /**
     * Advances the main looper 20 ms at a time so posted scene updates are delivered. Returns the
     * first queued scene, or null after 15 seconds, which then fails the caller's assertEquals.
     */
    private fun next(): CallUiState? {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            scenes.poll(10, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return null
    }

    @After
    fun release() = CallManager.stopPendingCall()

    @Test
    fun outgoingCallReachesThePeerAndEnds() {
        // CallManager is an object: an earlier test's Application may have filled its injected preference.
        @Suppress("UNCHECKED_CAST")
        val injected = (CallManager::class.java.getDeclaredField("preference\$delegate")
            .apply { isAccessible = true }.get(null) as Lazy<NuguPreference>).value
        // The Koin-registered preference and the instance already held by CallManager's lazy
        // delegate both get the same values, so registration uses did-me whichever instance
        // CallManager reads.
        listOf(GlobalContext.get().get<NuguPreference>(), injected).forEach {
            it.appDeviceId = "did-me"
            it.appDeviceToken = "token"
            it.callUserDomain = "did-me@127.0.0.1"
        }
        val started = CallManager.startPendingCall(CallManager.CallReason.ENTERING_CALL_HOME).test()
        // Each of up to 750 rounds idles 20 ms and sleeps 20 ms, about 30 seconds in all, and does
        // nothing once the Completable has completed. assertComplete then fails if it never did.
        repeat(750) { if (started.completions() == 0L) { shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS); Thread.sleep(20) } }
        started.assertComplete()
        assertEquals(CallManager.CallReason.ENTERING_CALL_HOME, CallManager.getCallReason())

        val peer = Peer("bob@127.0.0.1")
        // skip(1) drops the first emission, so the queue holds only the scenes that follow it,
        // starting with those makeCall causes.
        val scene = CallManager.getCallScene().skip(1).subscribe { scenes.put(it) }
        CallManager.makeCall(CallRequestAction.newCallAction("bob@127.0.0.1", "Bob")).test().assertComplete()
        assertEquals(CallUiState.RINGING_CONNECTING, next())
        assertEquals(CallUiState.RINGING, next())
        peer.calls.poll(5, TimeUnit.SECONDS)!!
            .answer(CallOpParam().apply { statusCode = 200; sdp.wholeSdp = "v=0\r\nm=audio 7 RTP/AVP 0\r\n" })
        // the engine reports connecting, then connected: both show as CONNECTED
        assertEquals(CallUiState.CONNECTED, next())
        assertEquals(CallUiState.CONNECTED, next())
        assertTrue(CallManager.isCallOngoing())

        CallManager.onCallAction(CallEndReason.USER)
        assertEquals(CallUiState.DISCONNECTING, next())
        assertEquals(CallUiState.NONE, next())
        scene.dispose()
        peer.shutdown()
    }
}
