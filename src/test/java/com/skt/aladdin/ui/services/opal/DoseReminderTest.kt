package com.skt.aladdin.ui.services.opal

import android.app.Activity
import android.content.Intent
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
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderActivity
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderDetailActivity
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderTimePickerActivity
import com.skt.aladdin.ui.services.opal.dosereminder.doseReminderTimePickerIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Dose reminders from their service link: the server's list, a new reminder added (from the "add" link) with a picked time, one deleted; a time twice refused. */
@RunWith(RobolectricTestRunner::class)
class DoseReminderTest {
    @Before
    fun server() {
        StandInServer.start()
    }

    /**
     * Reads the reminder array back from the store, so assertions check what the screens sent
     * rather than what they display.
     */
    private fun reminders() = StandInServer.store.read("/v1/nugu-senior/dose-reminders", emptyMap())!!
        .asJsonObject["result"].asJsonArray.map { it.asJsonObject }

    /**
     * The link's optional `query` is appended to the path; the first test passes
     * `?requestAction=add`. The resolve check proves the manifest routes the link to this activity
     * before it is started directly.
     */
    private fun openList(query: String = ""): DoseReminderActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://service_detail/dose_reminder$query")).setPackage(app.packageName)
        assertEquals(DoseReminderActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        return start(DoseReminderActivity::class.java, link).also { activity ->
            until { texts(activity.findViewById(R.id.recyclerView)).let { t -> t.any { "Vitamin" in it } && t.any { "Blood pressure" in it } } }
        }
    }

    /**
     * Keeps the first intent found, so re-checking the condition never asks for a further start
     * and cannot lose it.
     */
    private fun opened(from: Activity): Intent {
        var intent: Intent? = null
        until { (intent ?: nextStarted(from).also { intent = it }) != null }
        return intent!!
    }

    @Test
    fun newReminderIsSavedWithThePickedTimeAndOneIsDeleted() {
        // the service's "add" link opens the new reminder's form over the list
        val list = openList("?requestAction=add")
        val form = start(DoseReminderDetailActivity::class.java, opened(list))
        val rows = form.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 1 is the row whose click opens the time picker, so it must be bound before being
        // clicked.
        until { rows.findViewHolderForAdapterPosition(1) != null }
        form.findViewById<EditText>(R.id.content).apply { setText("Omega") ; onEditorAction(EditorInfo.IME_ACTION_DONE) }
        form.findViewById<View>(R.id.checkBox).performClick()
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val picker = opened(form)
        assertEquals(DoseReminderTimePickerActivity::class.java.name, picker.component!!.className)
        // Returning 7 and 30 must be stored as the zero-padded "0730" checked below.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("hour_of_day", 7).putExtra("minute", 30))
        // On this form, the view with id `cancelButton` is the one that becomes enabled once the
        // form is filled, and clicking it stores the reminder.
        val save = form.findViewById<View>(R.id.cancelButton)
        until { save.isEnabled }
        save.performClick()
        until { form.isFinishing }
        val added = reminders().single { it["dosageContent"].asString == "Omega" }
        assertEquals(listOf("0730"), added["dosageTime"].asJsonArray.map { it.asString })
        // The checkbox click earlier goes with this count of seven days.
        assertEquals(7, added["dayOfWeek"].asJsonArray.size())

        // Only rows currently laid out as children are searched, so the seeded row must be on
        // screen.
        val row = list.findViewById<RecyclerView>(R.id.recyclerView).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
            .first { texts(it).any { t -> "Blood pressure" in t } } as ViewGroup
        // The row's third child opens that reminder's edit screen.
        row.getChildAt(2).performClick()
        val edit = start(DoseReminderDetailActivity::class.java, opened(list))
        // On the edit screen the `saveButton` view raises a confirm dialog, and its positive
        // button deletes the reminder.
        edit.findViewById<View>(R.id.saveButton).performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        until { edit.isFinishing }
        // The deleted "Blood pressure" row is expected to be the reminder stored with id 2.
        assertFalse(reminders().any { it["reminderId"].asInt == 2 })
    }

    @Test
    fun timeAlreadyTakenIsRefused() {
        // The picker receives the times already taken, here only "0930".
        val picker = start(DoseReminderTimePickerActivity::class.java, app.doseReminderTimePickerIntent(listOf("0930")))
        // Add is clicked without touching the picker, so this relies on the picker's starting time
        // being one already in the list.
        picker.findViewById<View>(R.id.addButton).performClick()
        assertEquals(app.getString(R.string.opal_dose_reminder_time_already_exist), ShadowToast.getTextOfLatestToast())
        // A refused time shows the toast and leaves the picker open instead of returning a result.
        assertFalse(picker.isFinishing)
    }
}
