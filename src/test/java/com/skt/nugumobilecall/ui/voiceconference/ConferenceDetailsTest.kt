/*
 * Checks voice-conference and T114 screens under Robolectric against StandInServer, which is
 * started before each test. Each test stores the JSON its screen fetches, builds the activity from
 * its intent helper, and polls with waitFor, which drains the main looper, lays out the window and
 * gathers all TextView texts until a predicate holds. Some tests then act on a found view, such as
 * a check box, a list row or the Done action, and check the view's state, the screen finishing, or
 * what was written to the store. The chip test builds SelectedContactChipGroup directly from
 * attribute sets and compares text sizes in pixels.
 */
package com.skt.nugumobilecall.ui.voiceconference

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.skt.nugumobilecall.ui.home.contacts.T114DetailActivity
import com.skt.nugumobilecall.ui.voiceconference.picker.SelectedContactChipGroup
import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerActivity
import com.skt.nugumobilecall.ui.voiceconference.picker.voiceConferenceContactPickerIntent
import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact
import com.skt.nugumobilecall.ui.voiceconference.setting.VoiceConferenceGroupNameSettingActivity
import com.skt.nugumobilecall.ui.voiceconference.setting.voiceConferenceGroupNameSettingIntent
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import android.widget.EditText
import com.skt.nugumobilecall.ui.home.contacts.t114DetailIntent
import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceGroupDetailActivity
import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceRoomDetailActivity
import com.skt.nugumobilecall.ui.voiceconference.detail.voiceConferenceRoomDetailIntent
import com.skt.nugumobilecall.ui.voiceconference.detail.voiceConferenceGroupDetailIntent
import com.skt.nugumobilecall.ui.voiceconference.history.RecentVoiceConferenceDetailActivity
import com.skt.nugumobilecall.ui.voiceconference.history.recentVoiceConferenceDetailIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** Voice-conference and T114 screens bound by the call bindings: the contact picker, a new group's name, a group and a room, a past voice conference, a T114 place. */
@RunWith(RobolectricTestRunner::class)
class ConferenceDetailsTest {
    /**
     * A getter, so the application is fetched again on each use.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        StandInServer.start()
    }

    /**
     * Returns the view and all of its descendants in pre-order, root first, with no filtering on
     * visibility.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Returns the text of every TextView in the window in tree order; a null text becomes an empty
     * string.
     */
    private fun texts(activity: Activity) = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text?.toString().orEmpty() }

    /**
     * Polls for up to 100 rounds of about 100 ms and returns the last texts gathered, whether or
     * not the predicate held.
     */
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
        // Group g1 holds a single member, Mom, with one valid mobile number.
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
        // The main looper is drained so the click's effects apply before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(check.isChecked)
    }

    @Test
    fun pickerListsFriendsAndCompanyContactsAndSelectsOneAsAChip() {
        // One company contact, whose device name "Lobby speaker" is the row the test later picks.
        StandInServer.store.set("/v1/call/conferences/contacts/company-public-contacts", """{"contents": [{"contactId": "p1", "deviceGroupAddress": "HQ",
            "deviceGroupName": "Office", "deviceId": "d9", "deviceName": "Lobby speaker", "userId": "u9"}]}""")
        val screen = Robolectric.buildActivity(VoiceConferenceContactPickerActivity::class.java,
            context.voiceConferenceContactPickerIntent(VoiceConferenceContactPickerActivity.Mode.NEW_GROUP)).setup().get()
        // the friends are offered beside the company contacts
        val offered = waitFor(screen) { "Lobby speaker" in it && "Mom" in it }
        assertTrue("picker offers $offered", "Mom" in offered)
        val row = views(screen.window.decorView).filterIsInstance<TextView>().first { it.text?.toString() == "Lobby speaker" }
        // findBinding climbs from the name's TextView to the row's binding, and the row's root
        // view is clicked.
        DataBindingUtil.findBinding<ViewDataBinding>(row)!!.root.performClick()
        // the chosen contact shows as a chip above the list, its name shortened
        val shown = waitFor(screen) { names -> names.count { it.startsWith("Lobb") } == 2 }
        assertTrue("picker shows $shown", shown.count { it.startsWith("Lobb") } == 2)
    }

    /**
     * The xhdpi qualifier sets the density to 2, which the pixel values below depend on.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    fun chipTextIsDrawnAtTheChipTextSizeAttributeAndAt12spWithoutIt() {
        val contact = SelectedContact("c1", ContactEntity.ContactType.USER, "Mom")
        // Builds a chip group from the given attributes, sets one contact, and returns the
        // textSize in pixels of the single TextView reading "Mom".
        fun chipTextSize(attrs: android.util.AttributeSet) =
            SelectedContactChipGroup(context, attrs).apply { setItems(listOf(contact)) }
                .let { group -> views(group).filterIsInstance<TextView>().single { it.text.toString() == "Mom" }.textSize }
        // 20dp at xhdpi (density 2) is 40px, drawn at 40px, not taken as 40sp (80px)
        assertEquals(40f, chipTextSize(Robolectric.buildAttributeSet()
            .addAttribute(com.skt.nugumobilebase.R.attr.chipTextSize, "20dp").build()), 0f)
        // without the attribute the chip text stays 12sp (24px)
        assertEquals(24f, chipTextSize(Robolectric.buildAttributeSet().build()), 0f)
    }

    @Test
    fun newGroupIsCreatedWithTheNameTyped() {
        // The group being named starts with a single member, Mom.
        val members = listOf(SelectedContact("c1", ContactEntity.ContactType.USER, "Mom"))
        val screen = Robolectric.buildActivity(VoiceConferenceGroupNameSettingActivity::class.java,
            context.voiceConferenceGroupNameSettingIntent(null, members)).setup().get()
        // The name is typed into the first EditText in the window.
        views(screen.window.decorView).filterIsInstance<EditText>().first().setText("Family")
        // A predicate that is always true gives a single settle round before Done is pressed.
        waitFor(screen) { true }
        // the app bar's Done checks the name with the server, then creates the group
        views(screen.window.decorView).first { it.contentDescription?.toString() == "Done" }.performClick()
        // Polls for up to 50 rounds of about 100 ms for the screen to finish after both server
        // calls.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.isFinishing) break
            Thread.sleep(100)
        }
        assertTrue(screen.isFinishing)
        // The created group's name must appear in the body stored under the groups path.
        assertTrue(StandInServer.store.read("/v1/call/conferences/contacts/groups", emptyMap()).toString().contains("Family"))
    }

    @Test
    fun roomDetailListsItsParticipants() {
        // Room r1 is named Standup and has one dial-in participant, Mom.
        StandInServer.store.set("/v1/call/conferences/rooms/r1", """{"id": "r1", "name": "Standup",
            "participants": [{"displayName": "Mom", "channelStatus": "DIALIN", "groupType": "USER"}]}""")
        val screen = Robolectric.buildActivity(VoiceConferenceRoomDetailActivity::class.java, context.voiceConferenceRoomDetailIntent("r1", "Standup")).setup().get()
        val shown = waitFor(screen) { "Mom" in it }
        // Both the room's name and its participant must be on screen.
        assertTrue("room detail shows $shown", "Mom" in shown && "Standup" in shown)
    }

    @Test
    fun pastVoiceConferenceShowsItsCallAndParticipants() {
        // History k1 is a group call with owner Me and one member, Mom, lasting a minute and a
        // half between startedAt and terminatedAt.
        StandInServer.store.set("/v1/call/histories/k1", """{"id": 1, "detail": "GRP_OUT", "missed": false, "group": true,
            "startDate": "2020-03-02T10:00:00.000+0000", "groupCallDetail": {"groupRoomName": "Team", "startedAt": "2020-03-02T10:00:00.000+0000",
            "terminatedAt": "2020-03-02T10:01:30.000+0000", "owner": {"displayName": "Me", "groupType": "USER"},
            "members": [{"displayName": "Mom", "groupType": "USER"}]}}""")
        val screen = Robolectric.buildActivity(RecentVoiceConferenceDetailActivity::class.java, context.recentVoiceConferenceDetailIntent("k1")).setup().get()
        val shown = waitFor(screen) { "Team" in it && "Mom" in it && "Me" in it }
        assertTrue("history shows $shown", "Team" in shown && "Mom" in shown && "Me" in shown)
    }

    @Test
    fun t114DetailShowsThePlaceAndItsCalls() {
        // The place's search hit, keyed by yp_id "y1", supplies the name and address the detail
        // shows.
        StandInServer.store.set("/v1/t114/search", """{"hits": {"hits": [{"_source": {"yp_id": "y1", "name": "Good Food", "category": "Korean",
            "phone_number": "02-123-4567", "road_addr": "1 Main St", "addr": "Jung-gu 1", "tag": ["tasty"], "diningcode_url": ""}}]}}""")
        // A call of type "114" whose ypId matches the place; its detail "OUTGOING" is expected to
        // read as "Outgoing call".
        StandInServer.store.set("/v1/call/histories", """{"last": true, "content": [{"id": 7, "type": "114", "detail": "OUTGOING", "missed": false,
            "startDate": "2020-03-02T10:00:00.000+0000", "endDate": "2020-03-02T10:01:00.000+0000", "ypId": "y1", "dnname": "Good Food"}]}""")
        val screen = Robolectric.buildActivity(T114DetailActivity::class.java, context.t114DetailIntent("y1")).setup().get()
        val shown = waitFor(screen) { "1 Main St" in it && "Outgoing call" in it }
        // The name is matched by prefix because its TextView may hold more than the name alone.
        assertTrue("T114 detail shows $shown", shown.any { it.startsWith("Good Food") } && "1 Main St" in shown && "Outgoing call" in shown)
    }
}
