/*
 * Robolectric tests drive the Q&A list, detail and add-answer screens against StandInServer,
 * seeding its store before a screen loads and reading back from it what a screen sent. Each flow
 * starts the server, sets a refresh token and waits for one device-list emission before
 * MyQnaActivity starts. Every wait polls with until on the screen's texts or view state. A screen
 * opened for result is caught from the opener's shadow and started by hand with the captured
 * intent. A finished screen's result is passed back to its opener through receiveResult, since the
 * test, not the activity stack, links the screens.
 */
package com.skt.aladdin.ui.services.myqna

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.start
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestion
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import standin.StandInServer
import java.time.Duration

/** My Q&A: the questions from the stand-in; a new question, too short at first, saved with an answer. */
@RunWith(RobolectricTestRunner::class)
class MyQnaTest {
    /**
     * Runs main-thread work due within the next 250 ms of Robolectric's looper clock before
     * clicking, so the view reacts to a screen whose posted work has settled.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        view.performClick()
    }

    /**
     * Waits until the activity has asked to start another for a result, then takes that request
     * off the shadow's queue, so the next call waits for a new request.
     */
    private fun started(activity: Activity): ShadowActivity.IntentForResult {
        until { shadowOf(activity).peekNextStartedActivityForResult() != null }
        return shadowOf(activity).nextStartedActivityForResult
    }

    /** The list screen once its two questions from the stand-in show. */
    private fun list(): Pair<MyQnaActivity, RecyclerView> {
        StandInServer.start()
        DeviceInfo2.setRefreshToken("device-1")
        // test() subscribes to the fetch, and the screen starts only after it has emitted exactly
        // once.
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
        val main = start(MyQnaActivity::class.java, Intent(app, MyQnaActivity::class.java))
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Both texts are the server store's default questions; the title check also makes sure the
        // screen has finished setting up.
        until { main.title == "My Q&A" && texts(list).containsAll(listOf("When do you wake up", "What do you like")) }
        return main to list
    }

    @Test
    fun aQuestionIsDeletedInEditMode() {
        val (_, list) = list()
        tap(list.findViewById(R.id.editToggleButton))
        // Finds the row again on each call, because the RecyclerView can rebind or recycle its
        // children once edit mode changes, which would leave a stored view stale.
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.first { "What do you like" in texts(it) } }
        // The delete icon turns visible only in edit mode, so this wait proves the toggle took
        // effect before the delete is tapped.
        until { row().findViewById<View>(R.id.prevDeleteImageView).visibility == View.VISIBLE }
        tap(row().findViewById(R.id.questionDeleteLayout))
        // The screen's request lands in the store under the question's path; the body read next is
        // a one-item array whose actionType "D" marks the deletion.
        until { StandInServer.store.read("/v1/setting/myqna/q2", emptyMap()) != null }
        val sent = StandInServer.store.read("/v1/setting/myqna/q2", emptyMap())!!.asJsonArray.single().asJsonObject
        assertEquals("D", sent["actionType"].asString)
    }

    @Test
    fun aSwitchWhoseSaveFailsTurnsBackOnItsOwnRowInAScrolledList() {
        StandInServer.start()
        // Twenty active questions with ids q1 to q20 are more than fit on screen, so the last one
        // is reached only by scrolling.
        StandInServer.store.set("/v1/setting/myqna/questions", (1..20).joinToString(prefix = """{"myQnAQuestionList": [""", postfix = "]}") {
            """{"questionId": "q$it", "questionContent": "Question $it", "answerCount": 1, "activeYesno": "Y"}""" })
        DeviceInfo2.setRefreshToken("device-1")
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
        val main = start(MyQnaActivity::class.java, Intent(app, MyQnaActivity::class.java))
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        until { main.title == "My Q&A" && "Question 1" in texts(list) }
        // Scrolling to the end binds Question 20 to a child view that may have been recycled from
        // an earlier row.
        list.scrollToPosition(21)
        until { "Question 20" in texts(list) }
        // The switch is taken from the row that shows Question 20, so the checks below apply to
        // that row's own view.
        val switch = (0 until list.childCount).map { list.getChildAt(it) }.first { "Question 20" in texts(it) }.findViewById<SwitchCompat>(R.id.switchView)
        // the save cannot reach the server
        val port = StandInServer.url.substringAfterLast(':')
        // With the server stopped, the switch's save request can only fail.
        StandInServer.stop()
        try {
            tap(switch)
            // The click turns the switch off at once; the wait below then shows that the failed
            // save turns this same switch back on.
            assertFalse(switch.isChecked)
            until { switch.isChecked }
        } finally {
            // back on its port, where the clients that the other tests keep look for it
            System.setProperty("standin.port", port)
            StandInServer.start()
            // other test classes' servers take free ports again
            System.clearProperty("standin.port")
        }
    }

    @Test
    fun theAddAnswerRowIsBackAfterAnAnswerIsDeletedInEditMode() {
        val (main, list) = list()
        // The two answers are stored before the detail screen opens, so the detail loads them on
        // its first request.
        StandInServer.store.set("/v1/setting/myqna/answers", """{"myQnAAnswerList": [{"answerId": "a1", "answerContent": "At seven"}, {"answerId": "a2", "answerContent": "At eight"}]}""")
        tap((0 until list.childCount).map { list.getChildAt(it) }.first { "When do you wake up" in texts(it) }.findViewById(R.id.questionLayout))
        // The detail is started with the intent that the list screen asked to open.
        val detail = start(MyQnaDetailActivity::class.java, started(main).intent)
        val rows = detail.findViewById<RecyclerView>(R.id.recyclerView)
        until { "At eight" in texts(rows) && rows.findViewById<View>(R.id.addAnswerTextView) != null }
        tap(rows.findViewById(R.id.editToggleButton))
        val answer = { (0 until rows.childCount).map { rows.getChildAt(it) }.first { "At eight" in texts(it) } }
        until { answer().findViewById<View>(R.id.prevDeleteImageView).visibility == View.VISIBLE }
        // Deleting "At eight" leaves one answer, and the add-answer row is then expected to become
        // usable again.
        tap(answer().findViewById(R.id.answerDeleteLayout))
        until { "At eight" !in texts(rows) }
        tap(rows.findViewById(R.id.historyEditCompleteTextView))
        // The safe call lets the wait keep polling while the add-answer row is not bound.
        until { rows.findViewById<View>(R.id.addAnswerTextView)?.isEnabled == true }
    }

    @Test
    fun questionsAreListedAndANewOneIsSavedWithItsAnswer() {
        val (main, list) = list()
        tap(list.findViewById(R.id.addQnaButton))
        // The add button opens the detail screen for a result; the captured intent starts it
        // below.
        val ask = started(main)

        val detail = start(MyQnaDetailActivity::class.java, ask.intent)
        val rows = detail.findViewById<RecyclerView>(R.id.recyclerView)
        until { rows.findViewById<View>(R.id.addAnswerTextView) != null }
        val question = rows.findViewById<EditText>(R.id.questionEditView)
        // one letter is no question
        question.setText("A")
        // The block sleeps 400 ms of real time and then reports true, so the typed text has that
        // long before the editor action.
        until { true.also { Thread.sleep(400) } }
        question.onEditorAction(EditorInfo.IME_ACTION_DONE)
        until { rows.findViewById<TextView>(R.id.questionWarningTextView)?.text == app.getString(R.string.my_qna_detail_short_warning) }
        // The EditText is looked up again because the RecyclerView may have rebound it after the
        // warning appeared.
        rows.findViewById<EditText>(R.id.questionEditView).setText("Where is my phone")
        until { true.also { Thread.sleep(400) } }

        tap(rows.findViewById(R.id.addAnswerTextView))
        val add = started(detail)
        val answer = start(MyQnaAddAnswerActivity::class.java, add.intent)
        answer.findViewById<EditText>(R.id.answerTextView).setText("On the sofa")
        until { answer.findViewById<View>(R.id.saveButton).isEnabled }
        tap(answer.findViewById(R.id.saveButton))
        until { answer.isFinishing }
        // The add-answer screen's result code and intent are handed to the detail by hand, which
        // is how the new answer reaches its rows.
        shadowOf(detail).receiveResult(add.intent, shadowOf(answer).resultCode, shadowOf(answer).resultIntent)
        until { "On the sofa" in texts(rows) && detail.findViewById<View>(R.id.saveButton).isEnabled }

        tap(detail.findViewById(R.id.saveButton))
        until { detail.isFinishing }
        // A new question's id is only held by the detail screen, so it is read from the private
        // question field to find where the save was stored.
        val id = (MyQnaDetailActivity::class.java.getDeclaredField("question").apply { isAccessible = true }.get(detail) as MyQnaQuestion).questionId
        val sent = StandInServer.store.read("/v1/setting/myqna/$id", emptyMap())!!.asJsonArray.single().asJsonObject
        assertEquals("Where is my phone", sent["questionContent"].asString)
        assertEquals("On the sofa", sent["myQnAAnswerList"].asJsonArray.single().asJsonObject["answerContent"].asString)
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        // The list screen relies on this extra to know it must reload.
        assertEquals(true, shadowOf(detail).resultIntent.getBooleanExtra("extra_intent_need_refresh", false))
    }
}
