/*
 * Opens CallHomeActivity under Robolectric against StandInServer and checks its tab pager.
 * openHome starts the server, runs an optional seed that stores bodies before the activity exists,
 * builds the activity from a given intent or a plain one, and drains the main looper once. Most
 * tests move the ViewPager to a page index and poll, laying out the window and gathering TextView
 * texts, until an expected text appears. Other tests check that a deep link resolves to the home
 * and selects a page, and that the overlay popup depends on ShadowSettings' overlay flag.
 */
package com.skt.nugumobilecall.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.skt.nugumobilebase.widget.CommonTabLayout
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ui.friend.detail.FriendDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import standin.StandInServer

/** The call home, where the entry flow ends, hosts its four tabs; the contacts tab lists the account's devices and the friends the server holds, the recents tab the server's calls, the T114 and group-call tabs (when shown) the places searched and the groups; the call list link opens it on the tab it names. */
@RunWith(RobolectricTestRunner::class)
class CallHomeTest {
    /**
     * The seed runs after the server starts and before the activity is built, so stored bodies are
     * in place when the screen first asks for them.
     */
    private fun openHome(link: Intent? = null, seed: () -> Unit = {}): CallHomeActivity {
        StandInServer.start()
        seed()
        val context = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(CallHomeActivity::class.java, link ?: Intent(context, CallHomeActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /**
     * Gathers the text of every TextView depth-first, visible or not; a null text becomes an empty
     * string.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text?.toString().orEmpty())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeShowsItsFourTabs() {
        val home = openHome()
        val context = RuntimeEnvironment.getApplication()
        val tabs = home.findViewById<CommonTabLayout>(R.id.tabLayout)
        // Comparing the two lists checks both the tab count and each title's order against the
        // call_home_tab_titles array.
        assertEquals(context.resources.getStringArray(R.array.call_home_tab_titles).toList(),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tabTextView).text.toString() })
    }

    @Test
    fun contactsTabListsDevicesAndFriends() {
        val home = openHome()
        // This test relies on page index 1 being the contacts tab.
        home.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        // Unlike the round-counted loops elsewhere, this one is bounded by a 10 s wall-clock
        // deadline.
        val deadline = System.currentTimeMillis() + 10_000
        var shown = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val root = home.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 4000)
            shown = texts(root)
            if ("Mom" in shown && "Living room" in shown) break
            Thread.sleep(100)
        }
        assertTrue("contacts tab shows $shown", "Mom" in shown && "Living room" in shown)

        // a friend's row opens the friend's detail
        fun find(view: View): View? = when {
            view is TextView && view.text?.toString() == "Mom" -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        (find(home.window.decorView)!!.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FriendDetailActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    /** Shows [tab] and waits until its page holds [text]; returns the texts on screen. */
    private fun showTab(home: CallHomeActivity, tab: Int, text: String): List<String> {
        // Polls for up to 50 rounds of about 100 ms and returns the last texts gathered, whether
        // or not the text appeared.
        home.findViewById<ViewPager>(R.id.viewPager).currentItem = tab
        var shown = emptyList<String>()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            val root = home.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 4000)
            shown = texts(root)
            if (text in shown) break
            Thread.sleep(100)
        }
        return shown
    }

    @Test
    fun recentsTabListsTheServersCalls() {
        val home = openHome {
            StandInServer.store.set("/v1/call/histories", """{"last": true, "content": [{"id": 5, "contactId": "c1", "type": "N2N", "detail": "OUTGOING",
                "missed": false, "startDate": "2020-03-02T10:00:00.000+0000", "dnname": "Mom", "dnid": "u1", "snname": "Me"}]}""")
        }
        // Page index 0 is the recents tab; the expected day heading is derived from the seeded
        // call's startDate.
        val shown = showTab(home, 0, "2020.03.02 Monday")
        assertTrue("recents tab shows $shown", "Mom" in shown && "2020.03.02 Monday" in shown)
    }

    @Test
    fun t114AndGroupTabsListTheirEntriesWhenShown() {
        val home = openHome {
            // The T114 entry is seeded in two parts that share the id "y1": a paged list under the
            // call search path, and a search hit whose _source carries the name the tab is
            // expected to show.
            StandInServer.store.set("/v1/call/search/t114", """{"content": [{"id": "y1", "createdDate": "2020-03-02T10:00:00.000+0000"}], "empty": false,
                "first": true, "last": true, "number": 0, "numberOfElements": 1, "size": 20, "totalElements": 1, "totalPages": 1}""")
            StandInServer.store.set("/v1/t114/search", """{"hits": {"hits": [{"_source": {"yp_id": "y1", "name": "Good Food", "category": "Korean",
                "phone_number": "02-123-4567", "road_addr": "1 Main St", "addr": "Jung-gu 1"}}]}}""")
            // One group, Family, with an empty members list and no rooms.
            StandInServer.store.set("/v1/call/conferences/contacts/groups", """{"maxGroup": 10, "contents": [{"groupId": "g1", "groupName": "Family",
                "count": 1, "members": []}], "room": {"list": []}}""")
        }
        // Pages 2 and 3 are checked in turn on the same activity.
        showTab(home, 2, "Good Food").let { assertTrue("T114 tab shows $it", "Good Food" in it) }
        showTab(home, 3, "Family").let { assertTrue("group tab shows $it", "Family" in it) }
    }

    @Test
    fun callListLinkOpensTheHomeOnItsTab() {
        // The link asks for the tab action with requestParam 3, which is the page index checked
        // below.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://nugu_call/list?requestAction=tab&requestParam=3"))
        val context = RuntimeEnvironment.getApplication()
        // Checks that the manifest routes the link to CallHomeActivity before the activity is
        // opened.
        assertEquals(CallHomeActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // setClass makes the intent explicit for Robolectric's builder while keeping its action
        // and data URI.
        val home = openHome(link.setClass(context, CallHomeActivity::class.java))
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        // The page switch may happen in posted work, so the test polls up to 50 rounds before
        // asserting.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (pager.currentItem == 3) break
            Thread.sleep(100)
        }
        assertEquals(3, pager.currentItem)
    }

    /** The overlay-permission popup shows only while overlays are denied, not whenever notifications are on. */
    @Test
    fun overlayPopupShowsOnlyWhileOverlaysAreDenied() {
        val context = RuntimeEnvironment.getApplication()
        val overlayMessage = context.getString(R.string.overlay_permission_message)
        // Looks through the dialogs Robolectric recorded as shown, keeping only those still
        // showing whose window contains the overlay message.
        fun overlayPopupShown() = ShadowDialog.getShownDialogs().any { it.isShowing && overlayMessage in texts(it.window!!.decorView) }

        ShadowSettings.setCanDrawOverlays(true)
        // The first home is finished before the second opening with overlays denied.
        openHome().finish()
        assertFalse("overlays granted, notifications on: no overlay popup", overlayPopupShown())

        // With overlays denied the popup is expected; nothing else is changed between the two
        // openings.
        ShadowSettings.setCanDrawOverlays(false)
        openHome()
        assertTrue("overlays denied: overlay popup", overlayPopupShown())
    }
}
