/*
 * Runs the translation history screen under Robolectric. Two entries seeded in StandInServer are
 * listed, replay is refused once the network is removed, and a confirmed delete-all empties both
 * the store and the list. Rows are read straight from the RecyclerView's attached children,
 * because the word, replay, edit and delete-all views sit in different rows of the same list. Each
 * step waits with the local until helper.
 */
package com.skt.aladdin.ui.services.history.dictionary

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/** The translation history: two entries from the stand-in, replay refused offline, everything deleted on confirmation. */
@RunWith(RobolectricTestRunner::class)
class DictionaryActivityTest {
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun historiesAreListedAndAllAreDeletedOnConfirmation() {
        StandInServer.start()
        StandInServer.store.set("/v1/setting/menu/services/serviceTypeCodes/SVC_TRANSLATION",
            """{"serviceTypeCode":"SVC_TRANSLATION","serviceTitle":"Dictionary","supportAppVersion":"1","supported":"Y"}""")
        // A single page marked both first and last, holding both entries.
        StandInServer.store.set("/v1/integration/translation/histories", """{"first":true,"last":true,"number":1,"numberOfElements":2,
            "size":20,"totalElements":2,"totalPages":1,"content":[
            {"historySequenceNumber":1,"historyDate":"2020-01-01 10:00:00","inputWord":"apple","outputWord":"사과","outputUrl":"http://127.0.0.1/a.mp3"},
            {"historySequenceNumber":2,"historyDate":"2020-01-02 10:00:00","inputWord":"water","outputWord":"물","outputUrl":"http://127.0.0.1/b.mp3"}]}""")
        DeviceInfo2.setRefreshToken("device-1")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(DictionaryActivity::class.java, Intent(app, DictionaryActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        // mapNotNull skips rows without a word view, so the comparison covers only the two
        // entries, in the order they were seeded.
        until { rows().mapNotNull { it.findViewById<TextView>(R.id.wordTextView)?.text?.toString() } == listOf("apple", "water") }

        // no network: the recorded answer is not replayed
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        rows().first { it.findViewById<View>(R.id.listenAgainButton) != null }.findViewById<View>(R.id.listenAgainButton).performClick()
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.common_network_connection_error) }

        rows().first { it.findViewById<View>(R.id.historyEditTextView) != null }.findViewById<View>(R.id.historyEditTextView).performClick()
        // isShown picks the delete-all view that became visible after the edit click.
        fun deleteAll() = rows().mapNotNull { it.findViewById<View>(R.id.historyDeleteAllTextView) }.firstOrNull { it.isShown }
        until { deleteAll() != null }
        // Lets the clock move past the edit click before delete-all is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        deleteAll()!!.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Confirms through the latest dialog's positive button. The store's path then reads as
        // null, meaning the delete request removed it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        until { StandInServer.store.read("/v1/integration/translation/histories", emptyMap()) == null }
        // After deletion, the list is redrawn without any word rows.
        until { rows().none { it.findViewById<TextView>(R.id.wordTextView) != null } }
    }
}
