/*
 * Exercises the friend screens against StandInServer, which is seeded before every test with one
 * contact sync body: Mom as a plain friend, Spammer blocked, Secret hidden and Aunt inviteable.
 * Each test builds one activity from its intent helper and then calls waitFor, which drains the
 * main looper, lays out the window and gathers every TextView's text until a predicate holds.
 * Assertions then check which names appear, which activity was started, or what the screen wrote
 * back to the store. Some tests replace the seeded body or store another path before building
 * their screen.
 */
package com.skt.nugumobilecall.ui.friend

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilecall.binding.HolderBlockedFriendBinding
import com.skt.nugumobilecall.binding.ActivityCallSettingsBinding
import com.skt.nugumobilecall.binding.ActivityContactSearchBinding
import com.skt.nugumobilecall.ui.contact.invite.ContactInviteActivity
import com.skt.nugumobilecall.ui.contact.invite.contactInviteActivity
import com.skt.nugumobilecall.ui.contact.search.ContactSearchActivity
import com.skt.nugumobilecall.ui.contact.search.contactsSearchIntent
import com.skt.nugumobilecall.ui.friend.block.BlockedFriendListActivity
import com.skt.nugumobilecall.ui.friend.block.blockedFriendListIntent
import com.skt.nugumobilecall.ui.friend.detail.FriendDetailActivity
import com.skt.nugumobilecall.ui.friend.hidden.HiddenContactListActivity
import com.skt.nugumobilecall.ui.friend.hidden.hiddenContactListIntent
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ui.setting.ProfileEditActivity
import com.skt.nugumobilecall.ui.setting.SettingsActivity
import com.skt.nugumobilecall.ui.setting.profileEditIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The friend lists: blocked friends (unblocked from their row), hidden friends, the contacts to invite, the contact search, and the call settings that open them, with the profile edit. */
@RunWith(RobolectricTestRunner::class)
class FriendListsTest {
    /**
     * A getter, so the application is fetched again on each use rather than held in a field.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Builds one contact's JSON. The id is appended to the number strings, so id "1" gives
     * displayMdn "010-0000-0001", mdn "01000000001" and userId "u1". The inviteable flag sits on
     * the contact's single mdns entry and defaults to false.
     */
    private fun contact(id: String, name: String, block: Boolean, hidden: Boolean, inviteable: Boolean = false) = """{"block": $block, "friend": true,
        "groupCallAvailable": true, "hidden": $hidden, "id": "$id", "nickname": "$name", "nicknameChangeRequired": false, "type": "USER", "mdns": [{"activation": true,
        "displayMdn": "010-0000-000$id", "mdn": "0100000000$id", "type": "MOBILE", "userId": "u$id", "valid": true, "inviteable": $inviteable}]}"""

    /**
     * Runs before each test, so every test starts from the same four contacts unless it overwrites
     * the body itself.
     */
    @Before
    fun seedFriends() {
        StandInServer.start()
        StandInServer.store.set("/v1/call/contacts/sync/v2", """{"memberChanged": true, "content": [${contact("1", "Mom", false, false)},
            ${contact("2", "Spammer", true, false)}, ${contact("3", "Secret", false, true)}, ${contact("4", "Aunt", false, false, inviteable = true)}]}""")
    }

    /**
     * Walks the tree depth-first and collects the text of every TextView, visible or not; a null
     * text becomes an empty string, and views that are neither TextViews nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text?.toString().orEmpty())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls for up to 100 rounds of about 100 ms. It returns the last texts gathered whether or
     * not the predicate held, so callers assert on the result and put it in the failure message.
     */
    private fun waitFor(activity: Activity, what: (List<String>) -> Boolean): List<String> {
        var shown = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 4000)
            shown = texts(root)
            if (what(shown)) break
            Thread.sleep(100)
        }
        return shown
    }

    /**
     * Returns the first visible view of the given type, depth-first. A matching view that is not
     * visible is skipped, but if it is a ViewGroup its children are still searched, so a hidden
     * parent does not hide its children here.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) && view.visibility == View.VISIBLE -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), type) }.firstOrNull()
        else -> null
    }

    @Test
    fun blockedFriendIsListedAndUnblockedFromItsRow() {
        val screen = Robolectric.buildActivity(BlockedFriendListActivity::class.java, context.blockedFriendListIntent()).setup().get()
        val shown = waitFor(screen) { "Spammer" in it }
        assertTrue("blocked list shows $shown", "Spammer" in shown && "Mom" !in shown)

        // The first visible Button is taken to be the blocked row's action button. findBinding
        // climbs from that view to the row's binding root, which yields the row's
        // HolderBlockedFriendBinding.
        val row = DataBindingUtil.findBinding<HolderBlockedFriendBinding>(find(screen.window.decorView, android.widget.Button::class.java)!!)!!
        row.actionButton.performClick()
        // The row must disappear from the list once the unblock has gone through.
        assertTrue(waitFor(screen) { "Spammer" !in it }.let { "Spammer" !in it })
        // The unblock request is read back from the store under the contact's id, and its body
        // must carry "block":false.
        assertTrue(StandInServer.store.read("/v1/call/contacts/sync/2", emptyMap()).toString().contains("\"block\":false"))
    }

    @Test
    fun hiddenFriendsListShowsOnlyHiddenOnes() {
        val screen = Robolectric.buildActivity(HiddenContactListActivity::class.java, context.hiddenContactListIntent()).setup().get()
        val shown = waitFor(screen) { "Secret" in it }
        assertTrue("hidden list shows $shown", "Secret" in shown && "Mom" !in shown && "Spammer" !in shown)
    }

    @Test
    fun hiddenFriendWithoutNumbersIsListed() {
        // Replaces the seeded body with Secret and a hidden contact whose mdns list is empty; a
        // contact without any numbers must still be listed.
        StandInServer.store.set("/v1/call/contacts/sync/v2", """{"memberChanged": true, "content": [${contact("3", "Secret", false, true)},
            {"block": false, "friend": true, "hidden": true, "id": "5", "nickname": "Nobody", "nicknameChangeRequired": false, "type": "USER", "mdns": []}]}""")
        val screen = Robolectric.buildActivity(HiddenContactListActivity::class.java, context.hiddenContactListIntent()).setup().get()
        val shown = waitFor(screen) { "Nobody" in it }
        assertTrue("hidden list shows $shown", "Nobody" in shown && "Secret" in shown)
    }

    @Test
    fun inviteListShowsOnlyInviteableContacts() {
        val screen = Robolectric.buildActivity(ContactInviteActivity::class.java, context.contactInviteActivity()).setup().get()
        val shown = waitFor(screen) { "Aunt" in it }
        assertTrue("invite list shows $shown", "Aunt" in shown && "Mom" !in shown)
    }

    @Test
    fun contactSearchFindsAFriendByNameAndOpensIt() {
        val screen = Robolectric.buildActivity(ContactSearchActivity::class.java, context.contactsSearchIntent()).setup().get()
        val binding = DataBindingUtil.findBinding<ActivityContactSearchBinding>(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // A predicate that is always true gives a single settle round before typing.
        waitFor(screen) { true }
        // A partial name, "Mo", is expected to match Mom.
        binding.searchInput.setText("Mo")
        val shown = waitFor(screen) { "Mom" in it }
        assertTrue("search shows $shown", "Mom" in shown)

        // Treats the parent of the TextView reading "Mom" as the row and clicks it.
        fun rowOf(view: View): View? = when {
            view is TextView && view.text?.toString() == "Mom" -> view.parent as View
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { rowOf(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        rowOf(screen.window.decorView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The row's click must start FriendDetailActivity, as recorded by Robolectric for this
        // activity.
        assertEquals(FriendDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun callSettingsOpensTheBlockedFriendsList() {
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, Intent(context, SettingsActivity::class.java)).setup().get()
        // The main looper is drained first so that work posted during setup has run before the
        // binding is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The binding belongs to the content view's first child, which is the layout root.
        val binding = DataBindingUtil.findBinding<ActivityCallSettingsBinding>(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        binding.logoutButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BlockedFriendListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun profileEditSendsTheNewNickname() {
        DeviceInfo2.setAnalyticsKey("me") // the user id the profile is fetched by
        StandInServer.store.set("/v1/call/profiles/me", """{"nickname": "Kim"}""")
        val screen = Robolectric.buildActivity(ProfileEditActivity::class.java, context.profileEditIntent()).setup().get()
        val save = screen.findViewById<android.widget.Button>(R.id.confirmButton)
        val name = screen.findViewById<android.widget.EditText>(R.id.nameEditText)
        // Waiting for the fetched nickname means the edit starts from the loaded profile.
        waitFor(screen) { name.text.toString() == "Kim" }
        name.setText("Dad")
        // The confirm button is checked only after the typed change has had rounds to take effect.
        waitFor(screen) { save.isEnabled }
        assertTrue(save.isEnabled)
        save.performClick()
        // On success the screen finishes with RESULT_OK, and the new nickname must appear in the
        // body stored under the profiles path.
        waitFor(screen) { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(StandInServer.store.read("/v1/call/profiles", emptyMap()).toString().contains("Dad"))
    }
}
