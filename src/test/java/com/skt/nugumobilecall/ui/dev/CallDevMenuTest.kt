/*
 * Starts CallDevMenuActivity under Robolectric twice. With the hidden flag set, it must stay open,
 * show one row per DevMenuPresenter.DevMenuItem and start CallIntroActivity from the row titled
 * "Call Intro Activity". With a null flag, it finishes during setup.
 */
package com.skt.nugumobilecall.ui.dev

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ui.intro.CallIntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's developer menu opens the call developer menu with the hidden flag; its rows lead on. */
@RunWith(RobolectricTestRunner::class)
class CallDevMenuTest {
    @Test
    fun hiddenEntryListsTheMenuAndOpensTheIntro() {
        val context = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(CallDevMenuActivity::class.java, context.callDevMenuIntent(true)).setup()
        val menu = controller.get()
        // Idling the main looper runs the work the menu posted during setup, so the list is filled
        // before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(menu.isFinishing)
        val list = menu.findViewById<RecyclerView>(R.id.recyclerView)
        // Zero measure specs are unspecified, and the tall layout gives the RecyclerView room to
        // attach a row for every item, so childCount reaches the wanted row.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(DevMenuPresenter.DevMenuItem.values().size, list.adapter!!.itemCount)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.titleTextView).text.toString() == "Call Intro Activity" }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow records the started intent instead of launching the activity, so its
        // component names the target screen.
        val next = shadowOf(menu).nextStartedActivity
        assertEquals(CallIntroActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun releaseBuildWithoutTheHiddenFlagCloses() {
        val context = RuntimeEnvironment.getApplication()
        val menu = Robolectric.buildActivity(CallDevMenuActivity::class.java, context.callDevMenuIntent(null)).setup().get()
        assertTrue(menu.isFinishing)
    }
}
