/*
 * Checks the text command screen: the stored favorite and recent commands appear in its list, and
 * a command typed and confirmed with the keyboard's done action is posted to the server. settle
 * polls the main looper until a condition holds.
 */
package com.skt.aladdin.ui.textcommand

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class TextCommandActivityTest {
    /**
     * Up to 200 rounds of idling the main looper and sleeping 25 ms; on timeout it returns
     * quietly, so the assertion that follows reports the failure.
     */
    private fun settle(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** The user's commands are listed (favorites, then recent), and a typed one goes to the selected speaker. */
    @Test
    fun commandsAreListedAndATypedOneIsSent() {
        StandInServer.start()
        // One favorite and one recent command, so the list has two commands to show.
        StandInServer.store.set("/v1/setting/textCommands", """{"favoriteCommands": [{"textCommand": "play music", "textCommandId": "c1"}],
            "recentCommands": [{"textCommand": "weather", "textCommandId": "c2", "createDate": "2020-01-01 10:00:00"}]}""")
        // The device list is fetched first so that DeviceManager has the account's speakers when
        // the screen opens.
        DeviceManager.fetchDeviceList().subscribe()
        val intent = RuntimeEnvironment.getApplication().textCommandIntent()
        val activity = Robolectric.buildActivity(TextCommandActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The two commands give four items in all, because the adapter adds two rows beyond the
        // commands themselves.
        settle { (list.adapter?.itemCount ?: 0) == 4 }
        assertEquals(4, list.adapter!!.itemCount)

        val input = activity.findViewById<EditText>(R.id.commandEditText)
        input.setText("turn on the light")
        // The done action is what sends the text, with no send button pressed.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Returns the last body posted for a text command as JSON text, or an empty string while
        // none has arrived.
        fun sent() = StandInServer.store.read("/v1/integration/command/text", emptyMap())?.toString().orEmpty()
        settle { sent().isNotEmpty() }
        assertTrue(sent().contains(""""commandText":"turn on the light""""))
    }
}
