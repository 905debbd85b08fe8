package com.skt.nugumobilecall.ui.call

import android.Manifest
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.call.model.FeedbackIntents
import app.call.model.MediaDirectionHolder
import com.skt.nugumobilecall.call.nuguCallServiceStartIntent
import com.skt.nugumobilecall.call.state.CallUiState
import com.skt.nugumobilecall.ui.call.model.Peer
import nugu.call.sip.SessionInfo
import standin.StandInServer
import com.skt.nrtc.mqtt.domain.NuguCallMessage
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.call.NuguCallPrepareService
import com.skt.nugumobilecall.call.NuguCallService
import com.skt.nugumobilecall.call.RingtoneController
import com.skt.nugumobilecall.call.mqtt.CallMessageListener
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.model.CallRequestAction.CallActionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.AuthCredInfo
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.Conference
import org.pjsip.pjsua2.ConferenceConfig
import org.pjsip.pjsua2.OnCallSdpCreatedParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.OnRegStateParam
import org.pjsip.pjsua2.StringVector
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilecall.binding.ActivityGroupDetailBinding
import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceGroupDetailActivity
import com.skt.nugumobilecall.ui.voiceconference.detail.voiceConferenceGroupDetailIntent
import com.skt.nugumobilecall.ui.voiceconference.join.VoiceConferenceJoinActivity
import com.skt.nugumobilecall.ui.voiceconference.join.voiceConferenceJoinIntent
import com.skt.nugumobilecall.ui.friend.detail.FriendDetailActivity
import com.skt.nugumobilecall.ui.friend.detail.friendDetailContactIdIntent
import com.skt.nugumobilebase.widget.InputDialog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The in-call screen on the call engine's stand-in: a pushed call rings on it and is answered there, calls are
 * declined from it and from the incoming-call notification, the notification's accept opens it connected.
 */
@RunWith(RobolectricTestRunner::class)
class CallScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The other end: a SIP user agent in this process, calling this app's account (did-me) or answering it. */
    private class SipUser(user: String) : Account() {
        // Calls arriving for this account, queued by onIncomingCall for the test to take and
        // answer.
        val calls = LinkedBlockingQueue<Call>()
        private val registered = LinkedBlockingQueue<Int>()
        init {
            create(AccountConfig().apply {
                idUri = "sip:$user"
                sipConfig.authCreds.add(AuthCredInfo("Digest", "*", user, 0, "secret"))
            })
            // Construction blocks until the registrar answers and fails unless the code is 200
            // within five seconds, so a SipUser is registered before it rings or is rung.
            assertEquals(200, registered.poll(5, TimeUnit.SECONDS))
        }
        override fun onRegState(prm: OnRegStateParam) = registered.put(prm.code)
        override fun onIncomingCall(prm: OnIncomingCallParam) = calls.put(Call(this, prm.callId))

        fun ring(to: String = "did-me@127.0.0.1"): Call = object : Call(this, -1) {
            // The generated offer is replaced by a fixed SDP body with a single audio line.
            override fun onCallSdpCreated(prm: OnCallSdpCreatedParam) {
                prm.sdp.wholeSdp = "v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 RTP/AVP 0\r\n"
            }
            // State changes are ignored here; the tests poll call.info instead.
            override fun onCallState(prm: OnCallStateParam) = Unit
        }.apply { makeCall("sip:$to", CallOpParam(true)) }
    }

    /**
     * Idles the main looper in 20 ms steps with 10 ms sleeps, checking the condition after each
     * step, and fails with the given description after eight seconds. The condition may run many
     * times, so callers that poll a queue keep what they took in a captured variable.
     */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /**
     * The screen shows one fragment at a time in fragment_container, and its class tells which
     * stage the call is in.
     */
    private fun CallActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Feeds a granted RECORD_AUDIO result straight to the activity with request code 0 instead of
     * going through the permission dialog.
     */
    private fun CallActivity.micGranted() =
        onRequestPermissionsResult(0, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_GRANTED))

    @Before
    fun register() = register("did-me")

    /**
     * Seeds both the Koin preference and CallManager's own lazily injected one with the device id,
     * token and domain. It then grants the call permissions, registers, and waits for
     * startPendingCall to complete. The conference test stops the pending call before calling this
     * again with did-dad.
     */
    private fun register(device: String) {
        // CallManager is an object: an earlier test's Application may have filled its injected preference.
        @Suppress("UNCHECKED_CAST")
        val injected = (CallManager::class.java.getDeclaredField("preference\$delegate")
            .apply { isAccessible = true }.get(null) as Lazy<NuguPreference>).value
        listOf(GlobalContext.get().get<NuguPreference>(), injected).forEach {
            it.appDeviceId = device
            it.appDeviceToken = "token"
            it.callUserDomain = "$device@127.0.0.1"
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        // the call screen shows over the lock screen (Robolectric's unlocked keyguard can't be asked to dismiss)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val started = CallManager.startPendingCall(CallManager.CallReason.ENTERING_CALL_HOME).test()
        // completions() counts onComplete signals, so 1 means the registration Completable
        // finished. An error leaves it at 0 and the wait times out.
        until("registration") { started.completions() == 1L }
    }

    @After
    fun release() {
        // Every test must leave the call over, or this wait fails before CallManager is stopped
        // for the next test.
        until("the call to be over") { scene() == CallUiState.NONE }
        CallManager.stopPendingCall()
    }

    @Test
    fun pushedCallRingsOnTheCallScreenAndIsAnsweredThere() {
        val bob = SipUser("bob@127.0.0.1")
        val prepare = Robolectric.buildService(NuguCallPrepareService::class.java).get()
        // The contents field is a JSON string nested in the outer JSON, carrying the caller's user
        // id and nickname, a session id and a type of n2n.
        CallMessageListener(prepare).customAction(NuguCallMessage(data = """{"serviceType":"CALL_WAKEUP","contents":""" +
            """"{\"user\":{\"userId\":\"bob@127.0.0.1\",\"nickname\":\"Bob\"},\"sessionId\":\"push-1\",\"type\":\"n2n\"}"}"""))
        // The listener only queues a NuguCallPrepareService intent, so the test builds and runs
        // that service from it. The call service it starts is awaited with peek, so that intent
        // stays queued for the next line.
        Robolectric.buildService(NuguCallPrepareService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        until("the call service") { shadowOf(app).peekNextStartedService()?.component?.className == NuguCallService::class.java.name }
        val service = Robolectric.buildService(NuguCallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()

        val call = bob.ring()
        // once the engine reports the call ringing, the notification carries the call screen as its full-screen intent
        until("the ringing notification") { shadowOf(service).lastForegroundNotification?.fullScreenIntent != null }
        // savedIntent unwraps the notification's full-screen PendingIntent into the Intent it
        // would launch, and the test builds CallActivity from that Intent.
        val intent = shadowOf(shadowOf(service).lastForegroundNotification.fullScreenIntent).savedIntent
        assertEquals(CallActivity::class.java.name, intent.component?.className)
        assertEquals(CallActionType.RECEIVE, intent.getParcelableExtra<CallRequestAction>("extra_request_action")!!.actionType)

        val screen = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        val incoming = screen.screen() as IncomingCallFragment
        assertEquals("Bob", incoming.requireView().findViewById<TextView>(R.id.nicknameTextView).text.toString())
        // volume down silences the ringing on the incoming screen
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)))
        assertEquals(false, RingtoneController.instance.ringtoneEnabled.value)
        screen.micGranted()
        incoming.requireView().findViewById<View>(R.id.acceptButton).performClick()
        until("the active call screen") { screen.screen() is CallFragment }
        assertTrue(CallManager.isCallOngoing())

        hangUp(screen)
        call.delete()
        bob.shutdown()
    }

    /**
     * Ends the call from whichever fragment is showing, which must have an endButton. It then
     * waits until the activity is finishing and the scene is back to NONE.
     */
    private fun hangUp(screen: CallActivity) {
        screen.screen()!!.requireView().findViewById<View>(R.id.endButton).performClick()
        until("the screen to close") { screen.isFinishing && scene() == CallUiState.NONE }
    }

    /**
     * blockingFirst blocks the test thread until getCallScene emits, so this relies on the
     * observable handing over its current scene when subscribed.
     */
    private fun scene() = CallManager.getCallScene().blockingFirst()

    /**
     * Rings did-me from the given user and waits for the INCOMING scene. It then builds
     * CallActivity from callIntent with a receive action and a Peer for the same user.
     */
    private fun openRinging(bob: SipUser): Pair<Call, CallActivity> {
        val call = bob.ring()
        until("the call to ring") { scene() == CallUiState.INCOMING }
        val intent = app.callIntent(CallRequestAction.newReceiveAction(), Peer("bob@127.0.0.1", null, null, "Bob", null, null, null))
        return call to Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
    }

    @Test
    fun ringingCallIsDeclinedFromTheScreenAndFromTheNotification() {
        val bob = SipUser("bob@127.0.0.1")
        val (first, screen) = openRinging(bob)
        screen.micGranted()
        screen.screen()!!.requireView().findViewById<View>(R.id.rejectButton).performClick()
        // Invite state 6 is pjsip's disconnected state, and 480 is the SIP status the decline
        // sends back to the caller.
        until("the caller to hear the decline") { first.info.state == 6 }
        assertEquals(480, first.info.lastStatusCode)
        until("the screen to close") { screen.isFinishing }

        val second = bob.ring()
        until("the call to ring") { scene() == CallUiState.INCOMING }
        // The notification's decline arrives as an ACTION_REJECT_CALL broadcast limited to this
        // package, with no screen open for the second call.
        app.sendBroadcast(Intent("ACTION_REJECT_CALL").setPackage(app.packageName))
        until("the caller to hear the decline") { second.info.state == 6 }
        assertEquals(480, second.info.lastStatusCode)
        bob.shutdown()
    }

    @Test
    fun notificationAcceptOpensTheScreenOnTheAnsweredCall() {
        val bob = SipUser("bob@127.0.0.1")
        val call = bob.ring()
        until("the call to ring") { scene() == CallUiState.INCOMING }
        // The accept broadcast carries the peer. The app answers it by starting CallActivity with
        // an ACCEPT action, which the test reads from the started-activity queue after idling.
        app.sendBroadcast(Intent("ACTION_ACCEPT_CALL").setPackage(app.packageName)
            .putExtra("extra_peer", Peer("bob@127.0.0.1", null, null, "Bob", null, null, null)))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CallActionType.ACCEPT, intent.getParcelableExtra<CallRequestAction>("extra_request_action")!!.actionType)
        val screen = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        // A screen opened on an accepted call starts on AcceptingCallFragment and reaches
        // CallFragment only after the mic grant is reported.
        assertTrue(screen.screen() is AcceptingCallFragment)
        screen.micGranted()
        until("the active call screen") { screen.screen() is CallFragment }
        // Invite state 5 is pjsip's confirmed state, meaning the caller has seen the answer.
        until("the caller to be answered") { call.info.state == 5 }
        hangUp(screen)
        bob.shutdown()
    }

    @Test
    fun outgoingCallOpensTheScreenWhichPlacesIt() {
        val bob = SipUser("bob@127.0.0.1")
        val peer = Peer("bob@127.0.0.1", null, null, "Bob", null, "010-1234-5678", null)
        // Starting NuguCallService with a call action makes it launch CallActivity. The callee is
        // rung only after both permissions are reported to that screen.
        Robolectric.buildService(NuguCallService::class.java, app.nuguCallServiceStartIntent(
            CallRequestAction.newCallAction("bob@127.0.0.1", "Bob"), peer)).create().startCommand(0, 1)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        val ringing = screen.screen() as CallRingingFragment
        // The ringing stage shows the phone number taken from the Peer passed to the service.
        assertEquals("010-1234-5678", ringing.requireView().findViewById<TextView>(R.id.phoneNumberTextView).text.toString())
        screen.onRequestPermissionsResult(0, arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        var incoming: Call? = null
        // poll() does not block, so the call it returns is kept in incoming for use after the
        // loop.
        until("the callee to ring") { incoming = bob.calls.poll(); incoming != null }
        incoming!!.answer(CallOpParam().apply { statusCode = 200; sdp.wholeSdp = "v=0\r\nm=audio 7 RTP/AVP 0\r\n" })
        until("the active call screen") { screen.screen() is CallFragment }
        hangUp(screen)
        bob.shutdown()
    }

    @Test
    fun friendIsCalledFromTheNumberOnItsDetailAndAnswers() {
        // The friend detail for contact c1 comes from StandInServer, and the call it leads to must
        // reach the SipUser u1@call registered next.
        StandInServer.start()
        val mom = SipUser("u1@call")
        val detail = Robolectric.buildActivity(FriendDetailActivity::class.java, app.friendDetailContactIdIntent("c1")).setup().get()
        // Flattens a view tree depth first into a list that includes the root and every
        // descendant.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // The decor view is measured and laid out at 1080 by 2000 on every search, so list rows
        // are bound before their texts are looked through.
        fun number() = detail.window.decorView.let { root ->
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 2000)
            views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == "010-1234-5678" }
        }
        until("the friend's number") { number() != null }
        number()!!.performClick()
        // Clicking the number starts NuguCallService rather than the screen; that service, built
        // here, is what launches CallActivity.
        until("the call service") { shadowOf(app).peekNextStartedService()?.component?.className == NuguCallService::class.java.name }
        Robolectric.buildService(NuguCallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        screen.onRequestPermissionsResult(0, arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        var incoming: Call? = null
        until("the friend to ring") { incoming = mom.calls.poll(); incoming != null }
        incoming!!.answer(CallOpParam().apply { statusCode = 200; sdp.wholeSdp = "v=0\r\nm=audio 7 RTP/AVP 0\r\n" })
        until("the active call screen") { screen.screen() is CallFragment }
        hangUp(screen)
        mom.shutdown()
    }

    @Test
    fun callToAnUnknownUserShowsWhyAndClosesTheScreen() {
        val screen = Robolectric.buildActivity(CallActivity::class.java,
            app.callIntent(CallRequestAction.newCallAction("nobody@127.0.0.1", "Nobody"), null)).setup().get()
        screen.onRequestPermissionsResult(0, arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // the registrar's 404 reaches the screen as the callee being out of service
        fun popup() = ShadowDialog.getLatestDialog() as? InputDialog
        // The popup's text must equal the strLowerY string resource, read from the app so the
        // check follows the resource.
        until("the error's message") {
            popup()?.findViewById<TextView>(R.id.contentTextView)?.text?.toString() == app.getString(R.string.strLowerY)
        }
        // Confirming the popup is what closes the screen.
        popup()!!.findViewById<TextView>(R.id.positiveButton)!!.performClick()
        until("the screen to close") { screen.isFinishing }
    }

    @Test
    fun conferenceIsCreatedForAGroupAndAnotherAccountJoinsItWithItsCode() {
        StandInServer.start()
        // Seeds group g1 with two members: c1 has an active number and group calls available, and
        // c2 has neither. This split decides who is rung and who is sent a code.
        StandInServer.store.set("/v1/call/conferences/contacts/groups/g1", """{"invalidContents": [], "contents": [{"block": false,
            "friend": true, "groupCallAvailable": true, "hidden": false, "id": "c1", "nickname": "Mom", "type": "USER", "mdns": [{"activation": true,
            "displayMdn": "010-1234-5678", "mdn": "01012345678", "type": "MOBILE", "userId": "u1", "valid": true}]}, {"block": false, "friend": true,
            "groupCallAvailable": false, "hidden": false, "id": "c2", "nickname": "Dad", "type": "USER", "mdns": [{"activation": false,
            "displayMdn": "010-9876-5432", "mdn": "01098765432", "type": "MOBILE", "valid": true}]}]}""")
        val mom = SipUser("u1@127.0.0.1")
        val group = Robolectric.buildActivity(VoiceConferenceGroupDetailActivity::class.java, app.voiceConferenceGroupDetailIntent("g1", "Family")).setup().get()
        until("the group's members") { texts(group.window.decorView).containsAll(listOf("Mom", "Dad")) }
        // the group's start: Mom is rung by the new room, Dad (no group calls) is sent its code by SMS once confirmed
        DataBindingUtil.findBinding<ActivityGroupDetailBinding>(group.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.rootLayout.performClick()
        until("the SMS invitation's confirmation") { ShadowDialog.getLatestDialog() is InputDialog }
        (ShadowDialog.getLatestDialog() as InputDialog).findViewById<TextView>(R.id.positiveButton)!!.performClick()
        var rung: Call? = null
        until("the room to ring Mom") { rung = mom.calls.poll(); rung != null }
        // StandInServer's store records the SMS invitation request, and its first entry gives the
        // room name and password used later to join.
        until("the code sent to Dad") { StandInServer.store.read("/call/conferences/sms/invitation", emptyMap()) != null }
        val sms = StandInServer.store.read("/call/conferences/sms/invitation", emptyMap())!!.asJsonArray[0].asJsonObject
        val room = sms["roomName"].asString
        // the creator's call screen counts those answered of those in the room: Mom's answer, then a SIP user's join
        val creator = callScreen(room)
        rung!!.answer(CallOpParam().apply { statusCode = 200 })
        val title = creator.findViewById<TextView>(R.id.confTitle)
        until("the room's count") { title.text.toString() == "Family (2/2)" }
        val bob = SipUser("bob@127.0.0.1")
        // Bob joins by calling the room name at the registrar domain directly, without going
        // through the app.
        bob.ring("$room@127.0.0.1")
        until("the join's count") { title.text.toString() == "Family (3/3)" }
        hangUp(creator)
        bob.shutdown()

        // another account of this app joins the room with the code
        while (shadowOf(app).nextStartedService != null) Unit
        CallManager.stopPendingCall()
        register("did-dad")
        val join = Robolectric.buildActivity(VoiceConferenceJoinActivity::class.java, app.voiceConferenceJoinIntent()).setup().get()
        // The join form takes the room name without its KR prefix and the password sent by SMS.
        // Idling runs any main-thread work the edits posted before the button is clicked.
        join.findViewById<EditText>(R.id.roomNameEdit).setText(room.removePrefix("KR"))
        join.findViewById<EditText>(R.id.joinCodeEdit).setText(sms["roomPassword"].asString)
        shadowOf(Looper.getMainLooper()).idle()
        join.findViewById<View>(R.id.joinButton).performClick()
        // Mom, Bob and Dad are in the room
        val joined = callScreen(room)
        // The joining account has no group name, so its title shows the room name itself.
        until("the joiner's count") { joined.findViewById<TextView>(R.id.confTitle).text.toString() == "$room (3/3)" }
        hangUp(joined)

        // a conference pushed to Dad, then rung by a room that Mom creates for Dad: answered, its screen counts the room
        while (shadowOf(app).nextStartedService != null) Unit
        val prepare = Robolectric.buildService(NuguCallPrepareService::class.java).get()
        CallMessageListener(prepare).customAction(NuguCallMessage(data = """{"serviceType":"CALL_WAKEUP","contents":""" +
            """"{\"user\":{\"userId\":\"u1@127.0.0.1\",\"nickname\":\"Cousins\"},\"sessionId\":\"push-2\",\"type\":\"conference\"}"}"""))
        Robolectric.buildService(NuguCallPrepareService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        until("the call service") { shadowOf(app).peekNextStartedService()?.component?.className == NuguCallService::class.java.name }
        val service = Robolectric.buildService(NuguCallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        // Mom's account creates a room named Cousins that rings did-dad, the call the pushed
        // conference prepared for.
        Conference().apply { create(mom, ConferenceConfig()) }.createRoom("Cousins", StringVector().apply { add("did-dad") })
        until("the ringing notification") { shadowOf(service).lastForegroundNotification?.fullScreenIntent != null }
        val rungScreen = Robolectric.buildActivity(CallActivity::class.java,
            shadowOf(shadowOf(service).lastForegroundNotification.fullScreenIntent).savedIntent).setup().get()
        rungScreen.micGranted()
        (rungScreen.screen() as IncomingCallFragment).requireView().findViewById<View>(R.id.acceptButton).performClick()
        // The answered room's title counts only Dad, giving 1/1.
        until("the answered room's count") { rungScreen.findViewById<TextView>(R.id.confTitle)?.text?.toString() == "Cousins (1/1)" }
        hangUp(rungScreen)
        mom.shutdown()
    }

    /** The conference call that the app starts for a room, on its call screen once the room answers. */
    private fun callScreen(room: String): CallActivity {
        // Waits for a queued NuguCallService intent whose request action names this room, peeking
        // so the intent stays queued. It then starts that service, builds the CallActivity it
        // launched, reports both permissions granted and waits for CallFragment.
        until("the conference call") {
            shadowOf(app).peekNextStartedService()?.getParcelableExtra<CallRequestAction>("extra_request_action")?.confRoomId == room
        }
        Robolectric.buildService(NuguCallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        screen.onRequestPermissionsResult(0, arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        until("the room to answer") { screen.screen() is CallFragment }
        return screen
    }

    /**
     * Measures and lays out the tree at 1080 by 4000 so lists bind their rows. It then collects
     * every TextView's text depth first and skips views that are neither TextView nor ViewGroup.
     */
    private fun texts(root: View): List<String> {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
        fun of(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { of(view.getChildAt(it)) }
            else -> emptyList()
        }
        return of(root)
    }

    @Test
    fun conferenceCallScreenListsTheRoomsParticipants() {
        StandInServer.start()
        GlobalContext.get().get<NuguPreference>().nuguCallConferenceAuth = true
        // The screen opens with a resume action on a Peer named Team that holds member ids u1 and
        // u2, with conference authorization already set in the preference.
        val room = Peer(null, null, null, "Team", null, null, listOf("u1", "u2"))
        val screen = Robolectric.buildActivity(CallActivity::class.java,
            app.callIntent(CallRequestAction.newResumeAction(), room)).setup().get()
        // the conference server's count of the room, as the engine hands it on
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(FeedbackIntents.getConfcallRoomNotifyAction())
            .putExtra(FeedbackIntents.getExtraKey(), MediaDirectionHolder().apply {
                // With mediaCode 2 and statusCode 3 the title must read Team (2/3), so the
                // answered count comes from mediaCode and the total from statusCode.
                direction = SessionInfo().apply { callId = "room-1"; mediaCode = 2; statusCode = 3 }
            }))
        until("the room's count") { screen.findViewById<TextView>(R.id.confTitle).text.toString() == "Team (2/3)" }
        screen.findViewById<View>(R.id.confAddParticipantButton).performClick()
        // The add-participant button opens a list that must hold three rows before their order is
        // checked.
        until("the participants") { screen.findViewById<RecyclerView>(R.id.list)?.adapter?.itemCount == 3 }
        val list = screen.findViewById<RecyclerView>(R.id.list)
        // Laying the list out at a fixed size makes the RecyclerView bind its rows as children.
        // The name is read from the fifth child of each row, in layout order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        // companies first, then people by name
        assertEquals(listOf("Front desk", "Dad", "Mom"), (0 until list.childCount).map {
            ((list.getChildAt(it) as ViewGroup).getChildAt(4) as TextView).text.toString()
        })
    }
}
