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
import com.skt.aladdin.ui.services.routine.create.command.RoutineVoiceCommandSettingActivity
import com.skt.aladdin.ui.services.routine.main.RoutineMainActivity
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
    @Before
    fun server() {
        StandInServer.start()
        DeviceInfo2.setRefreshToken("device-token")
    }

    private fun list(activity: android.app.Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun theListOpensFromItsLinkAndDeletesARoutine() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://service_detail/routine"))
        assertEquals(RoutineMainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val main = Robolectric.buildActivity(RoutineMainActivity::class.java, link).setup().get()
        until { listOf("Good morning", "Good night").all { it in texts(list(main)) } }

        // a row's delete removes the routine on the server
        val row = (0 until list(main).childCount).map { list(main).getChildAt(it) }.first { "Good night" in texts(it) }
        row.findViewById<View>(R.id.sideLayout).performClick()
        until { "Good night" !in texts(list(main)) && "Good morning" in texts(list(main)) }
        assertEquals(1, (StandInServer.store.read("/v1/setting/routine/user", emptyMap()) as com.google.gson.JsonArray).size())
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): Pair<Intent, T> {
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        assertEquals(type.name, intent.component!!.className)
        return intent to Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun row(activity: Activity, position: Int): View {
        until { list(activity).findViewHolderForAdapterPosition(position) != null }
        return list(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aVoiceRoutineWithAnActionIsSavedToTheServer() {
        val main = Robolectric.buildActivity(RoutineMainActivity::class.java, Intent(app, RoutineMainActivity::class.java)).setup().get()
        until { "Good morning" in texts(list(main)) }
        row(main, 0).findViewById<View>(R.id.titleText).performClick()
        val (_, types) = next(main, RoutineTypeListActivity::class.java)
        types.findViewById<View>(R.id.voiceRouineLayout).performClick()
        val (_, create) = next(types, RoutineCreateEditActivity::class.java)

        // the command: a voice command that the server accepts
        ((row(create, 0) as android.view.ViewGroup).getChildAt(0)).performClick()
        val (voiceIntent, voice) = next(create, RoutineVoiceCommandSettingActivity::class.java)
        val field = voice.findViewById<EditText>(R.id.voiceCommandEditView)
        field.setText("Lights out")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        until { voice.findViewById<View>(R.id.button).isEnabled }
        voice.findViewById<View>(R.id.button).performClick()
        shadowOf(create).receiveResult(voiceIntent, Activity.RESULT_OK, shadowOf(voice).resultIntent)
        until { "Lights out" in texts(list(create)) }

        // an action: picked from the server's list, set on its web page
        click(list(create), app.getString(R.string.routine_add_action))
        val (actionsIntent, actions) = next(create, RoutineServiceActionsActivity::class.java)
        until { "News" in texts(list(actions)) }
        click(list(actions), "News")
        val page = shadowOf(actions).nextStartedActivityForResult.intent
        shadowOf(actions).receiveResult(page, Activity.RESULT_OK, Intent().putExtra("extra_json_data", page.getStringExtra("extra_json_data")))
        shadowOf(create).receiveResult(actionsIntent, Activity.RESULT_OK, shadowOf(actions).resultIntent)
        until { "News" in texts(list(create)) }

        create.findViewById<View>(R.id.button).performClick()
        until { create.isFinishing }
        val saved = (StandInServer.store.read("/v1/setting/routine/user", emptyMap()) as com.google.gson.JsonArray)
            .map { it.asJsonObject }.single { it["trigger"].asString == "Lights out" }
        assertEquals(listOf("VOICE", "nugu.builtin.news"), listOf(saved["routine"].asString, saved["actions"].asJsonArray[0].asJsonObject["playServiceId"].asString))
    }
}
