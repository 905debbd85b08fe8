/*
 * Walks InquiryActivity from start to finish, with StandInServer restarted before each test. It
 * checks the category error toast, picks the large, medium and small levels in turn from the
 * rvCategory list, and checks the empty-content toast. It then submits and reads the sent body
 * back from StandInServer's store. A local until helper moves the main looper's clock on in 250 ms
 * steps, so posted work and time-gated clicks can go through.
 */
package com.skt.aladdin.ui.customercenter.inquiry

import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** A 1:1 inquiry written through its screen: three category levels from the stand-in, then the content. */
@RunWith(RobolectricTestRunner::class)
class InquiryActivityTest {
    @Before
    fun server() {
        StandInServer.start()
    }

    /**
     * Polls for up to 15 seconds, then fails through assertTrue if the condition still does not
     * hold.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            // clicks pass singleClick's 200 ms gate once the main looper's clock moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun inquiryIsSentOnceEachLevelIsPickedAndTheContentWritten() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(InquiryActivity::class.java, app.inquiryIntent()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvCategory)

        // a lower level before the one above it is picked: the screen asks for the upper one
        activity.findViewById<View>(R.id.tvMedium).performClick()
        assertEquals(app.getString(R.string.inquiry_category_error_large), ShadowToast.getTextOfLatestToast())

        // For each selector in order: open its list, pick the second row, and check that the
        // selector now shows that row's text.
        listOf(R.id.tvLarge, R.id.tvMedium, R.id.tvSmall).forEach { selector ->
            until {
                activity.findViewById<View>(selector).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // Two visible rows means this level's categories are in.
                list.visibility == View.VISIBLE && list.childCount == 2
            }
            // Row 1 is the App category at every level, as the shown text and the APP codes sent
            // later confirm.
            list.getChildAt(1).performClick()
            until { list.visibility == View.GONE }
            assertEquals("App", activity.findViewById<TextView>(selector).text)
        }

        // no content: nothing is sent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(app.getString(R.string.inquiry_content_empty), ShadowToast.getTextOfLatestToast())

        activity.findViewById<TextView>(R.id.etContent).text = "The speaker does not answer"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        until { activity.isFinishing }
        // single() also fails unless exactly one inquiry was stored for the endpoint.
        val sent = StandInServer.store.read("/v1/customer/inquires", emptyMap())!!.asJsonArray.single().asJsonObject
        assertEquals("The speaker does not answer", sent["inquireContent"].asString)
        // The category shown as App is sent as the code APP at all three levels.
        assertEquals(listOf("APP", "APP", "APP"), listOf("inquireTypeFirst", "inquireTypeSecond", "inquireTypeThird").map { sent[it].asString })
    }
}
