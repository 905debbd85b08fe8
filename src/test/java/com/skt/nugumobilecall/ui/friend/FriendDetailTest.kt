package com.skt.nugumobilecall.ui.friend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.nugumobilecall.ui.friend.detail.FriendDetailActivity
import com.skt.nugumobilecall.ui.friend.detail.friendDetailContactIdIntent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A friend's detail opened from the contact list by its contact id shows the friend the server holds. */
@RunWith(RobolectricTestRunner::class)
class FriendDetailTest {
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
        fun shown() = texts(root).any { it.startsWith("Mom") } && "010-1234-5678" in texts(root)
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown()) break
            Thread.sleep(100)
        }
        assertTrue(texts(root).toString(), shown())
    }
}
