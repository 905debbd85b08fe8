package com.skt.nugumobilecall.ui.voiceconference

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.skt.nugumobilecall.ui.home.contacts.T114DetailActivity
import com.skt.nugumobilecall.ui.home.contacts.t114DetailIntent
import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceGroupDetailActivity
import com.skt.nugumobilecall.ui.voiceconference.detail.voiceConferenceGroupDetailIntent
import com.skt.nugumobilecall.ui.voiceconference.history.RecentVoiceConferenceDetailActivity
import com.skt.nugumobilecall.ui.voiceconference.history.recentVoiceConferenceDetailIntent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Detail screens whose rows are bound by the call bindings: a voice-conference group, a past voice conference, a T114 place. */
@RunWith(RobolectricTestRunner::class)
class ConferenceDetailsTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        StandInServer.start()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(activity: Activity) = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text?.toString().orEmpty() }

    private fun waitFor(activity: Activity, what: (List<String>) -> Boolean): List<String> {
        var shown = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 4000)
            shown = texts(activity)
            if (what(shown)) break
            Thread.sleep(100)
        }
        return shown
    }

    @Test
    fun groupDetailListsItsMembersSelectedAndTogglesOne() {
        StandInServer.store.set("/v1/call/conferences/contacts/groups/g1", """{"invalidContents": [], "contents": [{"block": false, "friend": true,
            "groupCallAvailable": true, "hidden": false, "id": "c1", "nickname": "Mom", "type": "USER", "mdns": [{"activation": true,
            "displayMdn": "010-1234-5678", "mdn": "01012345678", "type": "MOBILE", "userId": "u1", "valid": true}]}]}""")
        val screen = Robolectric.buildActivity(VoiceConferenceGroupDetailActivity::class.java,
            context.voiceConferenceGroupDetailIntent("g1", "Family")).setup().get()
        val shown = waitFor(screen) { "Mom" in it }
        assertTrue("group detail shows $shown", "Mom" in shown)

        // a new member starts selected; its check box deselects it
        val check = views(screen.window.decorView).filterIsInstance<CheckBox>().first { it.visibility == View.VISIBLE }
        assertTrue(check.isChecked)
        check.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(check.isChecked)
    }

    @Test
    fun pastVoiceConferenceShowsItsCallAndParticipants() {
        StandInServer.store.set("/v1/call/histories/k1", """{"id": 1, "detail": "GRP_OUT", "missed": false, "group": true,
            "startDate": "2020-03-02T10:00:00.000+0000", "groupCallDetail": {"groupRoomName": "Team", "startedAt": "2020-03-02T10:00:00.000+0000",
            "terminatedAt": "2020-03-02T10:01:30.000+0000", "owner": {"displayName": "Me", "groupType": "USER"},
            "members": [{"displayName": "Mom", "groupType": "USER"}]}}""")
        val screen = Robolectric.buildActivity(RecentVoiceConferenceDetailActivity::class.java, context.recentVoiceConferenceDetailIntent("k1")).setup().get()
        val shown = waitFor(screen) { "Team" in it && "Mom" in it && "Me" in it }
        assertTrue("history shows $shown", "Team" in shown && "Mom" in shown && "Me" in shown)
    }

    @Test
    fun t114DetailShowsThePlaceFromTheSearchServer() {
        StandInServer.store.set("/v1/t114/search", """{"hits": {"hits": [{"_source": {"yp_id": "y1", "name": "Good Food", "category": "Korean",
            "phone_number": "02-123-4567", "road_addr": "1 Main St", "addr": "Jung-gu 1", "tag": ["tasty"], "diningcode_url": ""}}]}}""")
        val screen = Robolectric.buildActivity(T114DetailActivity::class.java, context.t114DetailIntent("y1")).setup().get()
        val shown = waitFor(screen) { "1 Main St" in it }
        assertTrue("T114 detail shows $shown", shown.any { it.startsWith("Good Food") } && "1 Main St" in shown)
    }
}
