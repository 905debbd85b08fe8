/*
 * Checks the celeb voice screen under Robolectric. Its voice tab and alarm tab each list voices
 * read from StandInServer, and tapping a row either starts another activity or shows a toast. The
 * @Before method seeds both voice lists and clears the refresh token, so the test runs without a
 * connected device. The test reads the list of whichever CelebFragment is resumed, waits with the
 * local until helper, and takes started activities from the application shadow.
 */
package com.skt.aladdin.ui.services.celeb

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.alarm.activity.AlarmActivity
import com.skt.aladdin.ui.ticket.ticketlist.TicketListActivity
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/** Celeb voices from the stand-in: listed with the settings row, a celeb chosen opens its passes; no device, no settings; the alarm tab's settings open the alarms. */
@RunWith(RobolectricTestRunner::class)
class NuguCelebActivityTest {
    @Before
    fun server() {
        StandInServer.start()
        // Builds one voice as JSON. Each voice requires a pass but has none active, and its ticket
        // agent code is AGENT_ plus the voice code, which the pass screen later receives.
        fun voice(code: String, name: String) = """{"code":"$code","desc":"$name's voice","name":"$name","shortName":"$name",
            "skmlVoice":"v","ticketActive":false,"ticketAgentCode":"AGENT_$code","ticketStartDate":"","ticketExpireDate":"",
            "ticketRequired":true,"ticketComment":"","tickets":[]}"""
        StandInServer.store.set("/v1/setting/nuguvoice/service-view/celeb-voices", """{"voices":[${voice("c1", "Star")},${voice("c2", "Idol")}]}""")
        StandInServer.store.set("/v1/setting/nuguvoice/service-view/alarm-voices", """{"voices":[${voice("a1", "Wake")}]}""")
        // A null refresh token leaves no connected device, which is why the settings row is
        // expected to answer with the need-device toast.
        DeviceInfo2.setRefreshToken(null)
    }

    /**
     * Runs 250 ms of main-looper time plus 20 ms of real sleep per pass, then asserts the
     * condition once about fifteen seconds have passed.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun voicesAreListedAndTheChosenCelebOpensItsPasses() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(NuguCelebActivity::class.java, Intent(app, NuguCelebActivity::class.java)).setup().get()
        fun list() = activity.supportFragmentManager.fragments.filterIsInstance<CelebFragment>()
            .first { it.isResumed }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // two voices and the settings row
        until { list().childCount == 3 }

        // Child 0 is the first voice, so child 1 is c2, whose agent code the pass list intent must
        // carry.
        list().getChildAt(1).performClick()
        until { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TicketListActivity::class.java.name, opened.component!!.className)
        // single() fails unless the intent carries exactly one extra, so this also pins the extras
        // to just the agent code.
        assertEquals("AGENT_c2", opened.extras!!.keySet().map { opened.extras!!.get(it) }.single())

        // the settings row needs a connected device
        list().getChildAt(2).performClick()
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.common_need_device_connected) }

        // the alarm tab lists the celeb alarms; its settings row opens the alarms
        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem = 1
        // Checks both counts because the adapter's itemCount updates before the rows are laid out.
        // childCount confirms that row 1 exists before getChildAt reads it.
        until { list().adapter!!.itemCount == 2 && list().childCount == 2 }
        list().getChildAt(1).performClick()
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(AlarmActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
