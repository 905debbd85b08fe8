/*
 * Exercises the routine screens under Robolectric, chaining activities by hand: a click makes one
 * activity start another, next takes that started intent, checks its target class and builds the
 * following activity from it, and results travel back through receiveResult. StandInServer,
 * started with a device token before each test, holds the saved routines, the home limits and
 * whatever a screen posts, so assertions read its store after a save or delete. Waiting goes
 * through ScreenKit.until, and rows are found either by adapter position through row or by their
 * texts. Each next call consumes the last started activity, so clicks and next calls must follow
 * the screens' own order.
 */
package com.skt.aladdin.ui.services.routine

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.click
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.ui.services.routine.action.RoutineServiceActionsActivity
import com.skt.aladdin.ui.services.routine.create.RoutineCreateEditActivity
import com.skt.aladdin.ui.services.routine.create.RoutineTypeListActivity
import com.skt.aladdin.ui.services.routine.create.command.RoutineScheduleCommandSettingActivity
import com.skt.aladdin.ui.services.routine.create.command.RoutineVoiceCommandSettingActivity
import com.skt.aladdin.ui.services.routine.main.RoutineMainActivity
import com.skt.aladdin.ui.services.routine.recommend.RoutineRecommendActivity
import com.skt.aladdin.ui.services.routine.smarthome.RoutineSmartHomeActionsActivity
import com.skt.aladdin.ui.services.routine.smarthome.RoutineSmartHomeEditActivity
import org.robolectric.shadows.ShadowToast
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The routine screens through their links and the stand-in server's routines. */
@RunWith(RobolectricTestRunner::class)
class RoutineScreensTest {
    /**
     * Runs before every test, so each starts with a running server and a device token; the test
     * that needs no speaker clears the token itself.
     */
    @Before
    fun server() {
        StandInServer.start()
        DeviceInfo2.setRefreshToken("device-token")
    }

    /**
     * Every routine screen used here keeps its list under the same recyclerView id.
     */
    private fun list(activity: android.app.Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun theListOpensFromItsLinkDeletesAndRunsARoutine() {
        // Resolving the link through the package manager checks the manifest's intent filter, not
        // only that the activity can be built.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://service_detail/routine"))
        assertEquals(RoutineMainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val main = Robolectric.buildActivity(RoutineMainActivity::class.java, link).setup().get()
        // The list loads asynchronously, so both saved routines are awaited before any row is
        // touched.
        until { listOf("Good morning", "Good night").all { it in texts(list(main)) } }

        // a row's delete removes the routine on the server
        val row = (0 until list(main).childCount).map { list(main).getChildAt(it) }.first { "Good night" in texts(it) }
        // sideLayout is the row's delete control; the server's array must then drop from two
        // routines to one.
        row.findViewById<View>(R.id.sideLayout).performClick()
        until { "Good night" !in texts(list(main)) && "Good morning" in texts(list(main)) }
        assertEquals(1, (StandInServer.store.read("/v1/setting/routine/user", emptyMap()) as com.google.gson.JsonArray).size())

        // a row's play button runs the routine at once
        (0 until list(main).childCount).map { list(main).getChildAt(it) }.first { "Good morning" in texts(it) }
            .findViewById<View>(R.id.actionButton).performClick()
        // The execute toast is the only visible sign that the routine was run.
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.routine_execute_message) }
    }

    /**
     * Takes the intent that from last started for a result, asserts it targets type and builds
     * that activity from the same intent. Both are returned, so the caller can later feed the
     * result back to from with receiveResult.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): Pair<Intent, T> {
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        assertEquals(type.name, intent.component!!.className)
        return intent to Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * findViewHolderForAdapterPosition gives a holder only once the position is bound and laid
     * out, so the method waits for it before returning the item view.
     */
    private fun row(activity: Activity, position: Int): View {
        until { list(activity).findViewHolderForAdapterPosition(position) != null }
        return list(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aVoiceRoutineWithAnActionIsSavedToTheServer() {
        val main = Robolectric.buildActivity(RoutineMainActivity::class.java, Intent(app, RoutineMainActivity::class.java)).setup().get()
        until { "Good morning" in texts(list(main)) }
        // The title of row 0 starts the routine type list.
        row(main, 0).findViewById<View>(R.id.titleText).performClick()
        val (_, types) = next(main, RoutineTypeListActivity::class.java)
        // Choosing the voice type through voiceRouineLayout opens the create screen.
        types.findViewById<View>(R.id.voiceRouineLayout).performClick()
        val (_, create) = next(types, RoutineCreateEditActivity::class.java)

        // the command: a voice command that the server accepts
        ((row(create, 0) as android.view.ViewGroup).getChildAt(0)).performClick()
        voiceCommand(create, "Lights out")
        until { "Lights out" in texts(list(create)) }

        // an action: picked from the server's list, set on its web page
        click(list(create), app.getString(R.string.routine_add_action))
        // actionsIntent is kept so that the action screen's result can later be delivered to
        // create.
        val (actionsIntent, actions) = next(create, RoutineServiceActionsActivity::class.java)
        until { "News" in texts(list(actions)) }
        click(list(actions), "News")
        // Picking News opens its settings page for a result. The test answers with the same
        // extra_json_data the page was given, as if the page were confirmed unchanged.
        val page = shadowOf(actions).nextStartedActivityForResult.intent
        shadowOf(actions).receiveResult(page, Activity.RESULT_OK, Intent().putExtra("extra_json_data", page.getStringExtra("extra_json_data")))
        // The action screen's own result, set when it received the page's answer, is then passed
        // on to create, so the chain closes in reverse order.
        shadowOf(create).receiveResult(actionsIntent, Activity.RESULT_OK, shadowOf(actions).resultIntent)
        until { "News" in texts(list(create)) }

        // The bottom button saves, and the store is read only after the screen is finishing.
        create.findViewById<View>(R.id.button).performClick()
        until { create.isFinishing }
        val saved = (StandInServer.store.read("/v1/setting/routine/user", emptyMap()) as com.google.gson.JsonArray)
            .map { it.asJsonObject }.single { it["trigger"].asString == "Lights out" }
        // The saved routine is picked by its trigger; it must be a VOICE routine whose first
        // action names the news play service.
        assertEquals(listOf("VOICE", "nugu.builtin.news"), listOf(saved["routine"].asString, saved["actions"].asJsonArray[0].asJsonObject["playServiceId"].asString))
    }

    /** Runs the voice command screen that [from] opened with [text] and, to [confirm] it, hands its result back. */
    private fun voiceCommand(from: Activity, text: String, confirm: Boolean = true): RoutineVoiceCommandSettingActivity {
        val (intent, voice) = next(from, RoutineVoiceCommandSettingActivity::class.java)
        // Setting the text and sending IME_ACTION_DONE runs the screen's editor action handling,
        // which validates the command.
        voice.findViewById<EditText>(R.id.voiceCommandEditView).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        // One second of looper time lets posted or delayed validation work show its warning before
        // the caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Without confirm the screen is left open, so its warning text and button state can be
        // inspected.
        if (confirm) {
            voice.findViewById<View>(R.id.button).performClick()
            shadowOf(from).receiveResult(intent, Activity.RESULT_OK, shadowOf(voice).resultIntent)
        }
        return voice
    }

    @Test
    fun aSavedRoutineIsEditedAndARecommendedOneOpensAsATemplate() {
        val main = Robolectric.buildActivity(RoutineMainActivity::class.java, Intent(app, RoutineMainActivity::class.java)).setup().get()
        until { "Good morning" in texts(list(main)) }
        (0 until list(main).childCount).map { list(main).getChildAt(it) }.first { "Good morning" in texts(it) }
            .findViewById<View>(R.id.contentLayout).performClick()
        // Clicking a saved routine's content opens it in the edit screen, loaded with its trigger
        // and its Weather action.
        val (_, edit) = next(main, RoutineCreateEditActivity::class.java)
        until { listOf("Good morning", "Weather").all { it in texts(list(edit)) } }
        ((row(edit, 0) as android.view.ViewGroup).getChildAt(0)).performClick()
        voiceCommand(edit, "Morning please")
        until { "Morning please" in texts(list(edit)) }
        edit.findViewById<View>(R.id.button).performClick()
        until { edit.isFinishing }
        val saved = (StandInServer.store.read("/v1/setting/routine/user", emptyMap()) as com.google.gson.JsonArray).map { it.asJsonObject }
        // The renamed routine keeps its place first in the server's array, Good night follows, and
        // its Weather action survives the edit.
        assertEquals(listOf("Morning please", "Good night"), saved.map { it["trigger"].asString })
        assertEquals("Weather", saved[0]["actions"].asJsonArray[0].asJsonObject["serviceName"].asString)

        // the list header's link opens the recommendations, by category order; a routine opens as a new one's template
        ((row(main, 2) as android.view.ViewGroup).getChildAt(3)).performClick()
        val recommend = Robolectric.buildActivity(RoutineRecommendActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        until { texts(list(recommend)).containsAll(listOf("Morning", "Wake me up", "Evening", "I'm home")) }
        // Filtering down to the two category titles checks their order: Morning before Evening.
        assertEquals(listOf("Morning", "Evening"), texts(list(recommend)).filter { it == "Morning" || it == "Evening" })
        click(list(recommend), "Wake me up")
        // The tapped recommendation opens the create screen prefilled with its trigger and its
        // News action.
        val template = Robolectric.buildActivity(RoutineCreateEditActivity::class.java, shadowOf(recommend).nextStartedActivity).setup().get()
        until { listOf("Wake me up", "News").all { it in texts(list(template)) } }
    }

    @Test
    fun addingNeedsASpeakerACommandLongAndFreeAndRoomUnderTheLimit() {
        // A null token leaves no speaker, so adding a routine is refused.
        DeviceInfo2.setRefreshToken(null)
        val main = Robolectric.buildActivity(RoutineMainActivity::class.java, Intent(app, RoutineMainActivity::class.java)).setup().get()
        // The click is repeated inside the wait because row 0 may not exist until the list has
        // loaded; the loop ends once the refusal toast appears.
        until {
            list(main).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.titleText)?.performClick()
            ShadowToast.getTextOfLatestToast() == app.getString(R.string.common_need_device_connected)
        }

        DeviceInfo2.setRefreshToken("device-token")
        val create = Robolectric.buildActivity(RoutineCreateEditActivity::class.java,
            RoutineCreateEditActivity.newIntent(app, com.skt.aladdin.ui.services.routine.network.data.RoutineItem.Routine.VOICE)).setup().get()
        ((row(create, 0) as android.view.ViewGroup).getChildAt(0)).performClick()
        // A one-letter command gets the word-length warning at once, with no wait.
        val short = voiceCommand(create, "a", confirm = false)
        assertEquals(app.getString(R.string.routine_command_voice_error_message_word), short.findViewById<android.widget.TextView>(R.id.voiceCommandWarningTextView).text)
        ((row(create, 0) as android.view.ViewGroup).getChildAt(0)).performClick()
        // Good night is already saved, so the duplicate warning is awaited and the confirm button
        // must stay disabled.
        val taken = voiceCommand(create, "Good night", confirm = false)
        until { taken.findViewById<android.widget.TextView>(R.id.voiceCommandWarningTextView).text.toString() == "Another routine has this voice command" }
        assertEquals(false, taken.findViewById<View>(R.id.button).isEnabled)

        // the server's limit of voice routines, reached by the two saved ones, refuses a third
        StandInServer.store.set("/v1/setting/routine/home", """{"banner": {"imageUrl": "", "text": "More"}, "maxCountVoiceRoutine": 2, "maxCountScheduleRoutine": 5, "maxCountAction": 5}""")
        val full = Robolectric.buildActivity(RoutineMainActivity::class.java, Intent(app, RoutineMainActivity::class.java)).setup().get()
        until { "Good night" in texts(list(full)) }
        row(full, 0).findViewById<View>(R.id.titleText).performClick()
        // second is the type list activity that next built.
        next(full, RoutineTypeListActivity::class.java).second.findViewById<View>(R.id.voiceRouineLayout).performClick()
        assertEquals(app.getString(R.string.routine_voice_max_count_message, 2), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSmartHomeGroupsActionJoinsTheRoutine() {
        // newIntent with VOICE opens the create screen directly, skipping the main and type
        // screens.
        val create = Robolectric.buildActivity(RoutineCreateEditActivity::class.java,
            RoutineCreateEditActivity.newIntent(app, com.skt.aladdin.ui.services.routine.network.data.RoutineItem.Routine.VOICE)).setup().get()
        click(list(create), app.getString(R.string.routine_add_action))
        val (_, actions) = next(create, RoutineServiceActionsActivity::class.java)
        until { "Smart home" in texts(list(actions)) }
        click(list(actions), "Smart home")
        // Smart home opens a group picker for a result.
        val (pickIntent, pick) = next(actions, RoutineSmartHomeActionsActivity::class.java)
        until { "Living room" in texts(list(pick)) }
        click(list(pick), "Living room")
        // The picker's result is handed to the actions screen, which then starts the edit screen
        // without asking for a result.
        shadowOf(actions).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).resultIntent)
        val edit = Robolectric.buildActivity(RoutineSmartHomeEditActivity::class.java, shadowOf(actions).nextStartedActivity).setup().get()
        until { "Turn on the living room" in texts(list(edit)) }
        edit.findViewById<View>(R.id.actionButton).performClick()
        // The test only waits for create's list to show the smart home action.
        until { app.getString(R.string.routine_smarthome) in texts(list(create)) }
    }

    @Test
    fun aScheduleRoutineIsSavedAndItsTimeIsThenTaken() {
        val create = Robolectric.buildActivity(RoutineCreateEditActivity::class.java,
            RoutineCreateEditActivity.newIntent(app, com.skt.aladdin.ui.services.routine.network.data.RoutineItem.Routine.SCHEDULE)).setup().get()
        ((row(create, 0) as android.view.ViewGroup).getChildAt(0)).performClick()
        // The schedule screen is opened from row 0 of a SCHEDULE create screen.
        val (intent, schedule) = next(create, RoutineScheduleCommandSettingActivity::class.java)
        // cancelButton confirms the schedule here; with no day touched, the result carries all
        // seven days.
        schedule.findViewById<View>(R.id.cancelButton).performClick()
        until { schedule.isFinishing }
        val result = shadowOf(schedule).resultIntent
        assertEquals(7, result.getStringArrayListExtra("extra_schedule_days")!!.size)
        // Delivering the result and saving stores a schedule routine whose time the next screen
        // reuses.
        shadowOf(create).receiveResult(intent, Activity.RESULT_OK, result)
        create.findViewById<View>(R.id.button).performClick()
        until { create.isFinishing }

        // a routine whose days meet the saved one's at its time is refused with the server's message (unchanged days and time pass unasked)
        val again = Robolectric.buildActivity(RoutineScheduleCommandSettingActivity::class.java, RoutineScheduleCommandSettingActivity.createIntent(
            app, arrayListOf("MON"), result.getStringExtra("extra_schedule_time"), null)).setup().get()
        // The screen is built with Monday and the saved time. Adding Tuesday makes the days differ
        // from those given, so confirming is checked and refused.
        again.findViewById<View>(R.id.tueButton).performClick()
        again.findViewById<View>(R.id.cancelButton).performClick()
        until { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        // The refusal's text is read from the dialog window's decor view.
        assertEquals(true, "Another routine has this time" in texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView))
    }
}
