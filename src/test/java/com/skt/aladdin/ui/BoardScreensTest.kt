/*
 * Opens the notice and event board screens against StandInServer's data through ScreenKit helpers.
 * Each test waits for the rows to load, clicks a row by its text, and checks the web_url query
 * parameter of the intent the screen started. The last test recreates EventActivity while keeping
 * its view model, and checks that the list is not filled twice.
 */
package com.skt.aladdin.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.click
import com.skt.aladdin.ScreenKit.nextStarted
import com.skt.aladdin.ScreenKit.start
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.ui.event.EventActivity
import com.skt.aladdin.ui.event.eventIntent
import com.skt.aladdin.ui.notice.NoticeActivity
import com.skt.aladdin.ui.notice.noticeIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The notice and event boards: their lists from the stand-in, each entry opening its web page. */
@RunWith(RobolectricTestRunner::class)
class BoardScreensTest {
    @Before
    fun server() {
        // Started before each test, so each list loads from the same server data.
        StandInServer.start()
    }

    @Test
    fun noticesOpenTheirPage() {
        val activity = start(NoticeActivity::class.java, app.noticeIntent())
        val list = activity.findViewById<ViewGroup>(R.id.rvMain)
        // The list fills asynchronously, so the test polls until a known title is on screen before
        // clicking.
        until { "Holiday hours" in texts(list) }
        click(list, "Service update")
        // The started intent carries the entry's page as a relative path with the entry's id.
        assertEquals("/v2/board/notice/view.html?id=21", nextStarted(activity)!!.data!!.getQueryParameter("web_url"))
    }

    @Test
    fun eventsOpenTheirPageAndOneWithoutIdStays() {
        val activity = start(EventActivity::class.java, app.eventIntent())
        val list = activity.findViewById<ViewGroup>(R.id.recyclerView)
        // Waits for all three events, including the one without an id.
        until { list.childCount == 3 }
        // an event the server sends without an id opens nothing
        click(list, "Ended event")
        // A null result means that click started nothing.
        assertNull(nextStarted(activity))
        click(list, "New speaker event")
        assertEquals("/v2/board/event/view.html?id=32", nextStarted(activity)!!.data!!.getQueryParameter("web_url"))
    }

    @Test
    fun eventsAreListedOnceAfterTheScreenIsMadeAnew() {
        val controller = Robolectric.buildActivity(EventActivity::class.java, app.eventIntent()).setup()
        // Waits for the first load to complete before recreating.
        until { controller.get().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 3 }
        // a rotation: the screen is made anew while its view model stays; the list starts again at page one
        controller.recreate()
        val activity = controller.get()
        // progressState turning false marks the end of the reload, so the count below is taken
        // only after any second page could have arrived.
        until { activity.viewModel.progressState.value == false }
        // Three, not six: the reload replaced the list instead of appending to it.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
