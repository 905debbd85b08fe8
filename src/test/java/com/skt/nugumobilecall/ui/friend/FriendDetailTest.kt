/*
 * Drives the friend screens against StandInServer. The detail opened by contact id must show the
 * friend's name and number, the edit screen must write a changed nickname back and finish, and the
 * detail menu must block the friend after a confirm dialog. Each test polls the main looper with
 * short sleeps, because loading and saving finish off the main thread, and then reads the screen's
 * texts or the server store.
 */
package com.skt.nugumobilecall.ui.friend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Button
import android.widget.EditText
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ui.friend.detail.FriendDetailActivity
import com.skt.nugumobilecall.ui.friend.detail.FriendEditActivity
import com.skt.nugumobilecall.ui.friend.detail.friendEditIntent
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail
import com.skt.nugumobilecall.ui.friend.detail.friendDetailContactIdIntent
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.skt.nugumobilebase.widget.InputDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A friend's detail opened from the contact list by its contact id shows the friend the server holds and blocks it from its menu; its edit screen saves a new nickname. */
@RunWith(RobolectricTestRunner::class)
class FriendDetailTest {
    /**
     * Walks the view tree depth first and collects the text of every TextView, EditText included,
     * so a prefilled input counts as shown.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun detailShowsTheFriendLoadedByContactId() {
        StandInServer.start()
        val context = RuntimeEnvironment.getApplication()
        val detail = Robolectric.buildActivity(FriendDetailActivity::class.java, context.friendDetailContactIdIntent("c1")).setup().get()
        val root = detail.window.decorView
        // The name is matched by prefix, since its text may carry more after it, while the number
        // must equal a whole text.
        fun shown() = texts(root).any { it.startsWith("Mom") } && "010-1234-5678" in texts(root)
        // Runs up to 50 rounds of 100 ms, about 5 seconds, and does not fail on its own, so the
        // assertion below reports the texts seen.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown()) break
            Thread.sleep(100)
        }
        assertTrue(texts(root).toString(), shown())
    }

    @Test
    fun friendEditSavesTheNewNickname() {
        StandInServer.start()
        val context = RuntimeEnvironment.getApplication()
        // Built directly from positional arguments, so the edit screen opens without a server
        // load; the id "c1" fixes the store path checked at the end.
        val friend = ContactDetail("c1", "Mom", false, true, false, false, null, false, true, false, false, "010-1234-5678", null, "u1", true)
        val edit = Robolectric.buildActivity(FriendEditActivity::class.java, context.friendEditIntent(friend)).setup().get()
        val save = edit.findViewById<Button>(R.id.confirmButton)
        fun idle(until: () -> Boolean) {
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                if (until()) break
                Thread.sleep(100)
            }
        }
        idle { "Mom" in texts(edit.window.decorView) }
        edit.findViewById<EditText>(R.id.nameEditText).setText("Mother")
        // The test waits for save to become enabled after the name changes, and only then clicks
        // it.
        idle { save.isEnabled }
        save.performClick()
        idle { edit.isFinishing }
        assertTrue(edit.isFinishing)
        // The read falls back to an empty map when nothing was written, and its string must hold
        // the compact JSON fragment with the new nickname.
        assertTrue(StandInServer.store.read("/v1/call/contacts/sync/c1", emptyMap()).toString().contains("\"nickname\":\"Mother\""))
    }

    @Test
    fun friendIsBlockedFromItsDetailMenu() {
        StandInServer.start()
        val context = RuntimeEnvironment.getApplication()
        val detail = Robolectric.buildActivity(FriendDetailActivity::class.java, context.friendDetailContactIdIntent("c1")).setup().get()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if ("Mom" in texts(detail.window.decorView).joinToString()) break
            Thread.sleep(100)
        }
        // The item with this id is the one that, in this test, opens the confirm dialog whose
        // positive button blocks the friend.
        shadowOf(detail).clickMenuItem(R.id.menu_favorite)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as InputDialog).findViewById<TextView>(R.id.positiveButton)!!.performClick()
        // The block is written off the main thread, so the store is polled until the flag appears.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (StandInServer.store.read("/v1/call/contacts/sync/c1", emptyMap()).toString().contains("\"block\":true")) break
            Thread.sleep(100)
        }
        assertTrue(StandInServer.store.read("/v1/call/contacts/sync/c1", emptyMap()).toString().contains("\"block\":true"))
    }
}
