/*
 * Robolectric tests cover the senior schedule list and detail screens against StandInServer, and
 * check saves through what the store holds afterwards. The @Before hook starts the server, and
 * openList then opens the list through its service link after checking that the link resolves to
 * the list activity. A tap on a list row starts the detail screen; detail() catches that intent
 * and starts the screen by hand. Popups are found through ShadowDialog and accepted with their
 * positiveButton. One test lays out the date picker and checks the spacing of its divider views.
 */
package com.skt.aladdin.ui.services.opal

import android.content.Intent
import com.google.gson.JsonObject
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.nextStarted
import com.skt.aladdin.ScreenKit.start
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleActivity
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Senior schedules from their service link: the server's list, a new one added (banned words refused), one edited and deleted, all deleted; twenty at most; a list that fails to load closes the screen. */
@RunWith(RobolectricTestRunner::class)
class SeniorScheduleTest {
    @Before
    fun server() {
        StandInServer.start()
    }

    /**
     * Returns the objects of the "result" array in the stored list reply; the !! means the store
     * must hold that path, so a test that deleted it cannot call this.
     */
    private fun schedules() = StandInServer.store.read("/v1/nugu-senior/senior-schedules", emptyMap())!!
        .asJsonObject["result"].asJsonArray.map { it.asJsonObject }

    /**
     * The default titles are the two schedules the server lists unless a test stores others, in
     * the order the add test expects them.
     */
    private fun openList(vararg titles: String = arrayOf("Hospital visit", "Morning walk")): SeniorScheduleActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://service_detail/senior_schedule")).setPackage(app.packageName)
        // Checks that the manifest routes the link to the list activity, because start() below
        // launches the class directly and would not catch a wrong route.
        assertEquals(SeniorScheduleActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        return start(SeniorScheduleActivity::class.java, link).also { activity ->
            until { texts(activity.findViewById(R.id.recyclerView)).containsAll(titles.toList()) }
        }
    }

    /** The detail screen that the list opened. */
    private fun detail(list: SeniorScheduleActivity): SeniorScheduleDetailActivity {
        var opened: Intent? = null
        // Keeps the first intent found, so nextStarted is not asked again once the list has opened
        // something.
        until { (opened ?: nextStarted(list).also { opened = it }) != null }
        assertEquals(SeniorScheduleDetailActivity::class.java.name, opened!!.component!!.className)
        return start(SeniorScheduleDetailActivity::class.java, opened!!)
    }

    /** Opens the row that shows [title] (its second layer holds the detail click; the first, the delete). */
    private fun openRow(list: SeniorScheduleActivity, title: String) {
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        ((0 until rows.childCount).map { rows.getChildAt(it) }.first { title in texts(it) } as ViewGroup).getChildAt(1).performClick()
    }

    private fun SeniorScheduleDetailActivity.type(text: String) {
        // The form takes the content on the editor's done action, so setting the text alone would
        // not update it.
        findViewById<EditText>(R.id.content).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_DONE) }
    }

    @Test
    fun newScheduleIsSavedAndBannedWordsAreRefused() {
        val list = openList()
        // The first titleText in the list starts a new schedule; with twenty stored, the same
        // click only shows the maximum toast.
        list.findViewById<RecyclerView>(R.id.recyclerView).findViewById<View>(R.id.titleText).performClick()
        val form = detail(list)
        val save = form.findViewById<View>(R.id.rightButton)

        form.type("a badword here")
        // The banned word shows the warning label and keeps save disabled; both must hold before
        // the allowed text is tried.
        until { form.findViewById<View>(R.id.labelText).visibility == View.VISIBLE && !save.isEnabled }

        form.type("Doctor call")
        until { save.isEnabled }
        save.performClick()
        until { form.isFinishing }
        // The new schedule is stored after the two existing ones.
        assertEquals(listOf("Hospital visit", "Morning walk", "Doctor call"), schedules().map { it["scheduleContent"].asString })
    }

    @Test
    fun scheduleIsEditedAndDeleted() {
        val list = openList()
        openRow(list, "Hospital visit")
        var form = detail(list)
        form.type("Dentist visit")
        until { form.findViewById<View>(R.id.rightButton).isEnabled }
        form.findViewById<View>(R.id.rightButton).performClick()
        until { form.isFinishing }
        // Hospital visit has scheduleId 1, so its edited content is looked up by that id.
        assertEquals("Dentist visit", schedules().single { it["scheduleId"].asLong == 1L }["scheduleContent"].asString)

        openRow(list, "Morning walk")
        form = detail(list)
        // The detail's left button deletes; the change only happens after the popup is confirmed.
        form.findViewById<View>(R.id.leftButton).performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        until { form.isFinishing }
        // Only id 1 (the edited Hospital visit) remains after Morning walk is deleted.
        assertEquals(listOf(1L), schedules().map { it["scheduleId"].asLong })
    }

    @Test
    fun twentySchedulesAreTheMost() {
        val twenty = (1..20).joinToString(",") { """{"scheduleId": $it, "scheduleContent": "Item $it", "scheduleDay": "20991231", "scheduleTime": "1030", "repeatType": "WEEKLY"}""" }
        StandInServer.store.set("/v1/nugu-senior/senior-schedules", """{"resultCode": "SUCCESS", "result": [$twenty]}""")
        // Only "Item 1" is awaited, because not all twenty rows are bound at once.
        val list = openList("Item 1")
        list.findViewById<RecyclerView>(R.id.recyclerView).findViewById<View>(R.id.titleText).performClick()
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.opal_senior_schedule_maximum_schedule_count_reached) }
        // With the maximum reached, the click starts no detail screen.
        assertNull(nextStarted(list))
    }

    @Test
    fun listThatFailsToLoadClosesAfterItsErrorPopup() {
        // With the list's reply removed, loading it fails, and the screen shows an error popup.
        StandInServer.store.delete("/v1/nugu-senior/senior-schedules", emptyMap(), JsonObject())
        val list = start(SeniorScheduleActivity::class.java, Intent(app, SeniorScheduleActivity::class.java))
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        until { list.isFinishing }
    }

    @Test
    fun allSchedulesAreDeletedAfterConfirming() {
        val list = openList()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // the list header: its edit toggle, then its "delete all"
        (rows.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).apply { getChildAt(1).performClick(); getChildAt(3).performClick() }
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        // Both the store and the rows must empty before the test ends.
        until { schedules().isEmpty() && "Hospital visit" !in texts(rows) }
    }

    @Test
    fun dateDividersFrameThePickersMiddleRow() {
        val list = openList()
        list.findViewById<RecyclerView>(R.id.recyclerView).findViewById<View>(R.id.titleText).performClick()
        val form = detail(list)
        // the DatePickerView carries the id datePicker, as does the NumberPicker inside it
        val dateView = form.findViewById<ViewGroup>(R.id.datePicker)
        val picker = (dateView.getChildAt(0) as ViewGroup).findViewById<View>(R.id.datePicker)
        val top = dateView.findViewById<View>(R.id.viewDividerTop)
        val bottom = dateView.findViewById<View>(R.id.viewDividerBottom)
        // the picker shows three rows, so its middle row is a third of its height, centred
        val row = picker.measuredHeight / 3
        // A zero height would mean the picker was never laid out, which would make the offsets
        // below meaningless.
        assertTrue("picker measured (${picker.measuredHeight})", row > 0)
        // The top divider starts one row above the middle: a picker of 300 px has rows of 100, so
        // the divider sits at (300 - 100) / 2 = 100 below the picker's top.
        assertEquals((picker.measuredHeight - row) / 2, top.top - picker.top)
        // The bottom divider is exactly one row below the top one, framing the middle row.
        assertEquals(row, bottom.top - top.top)
    }
}
