/*
 * Drives the FAQ list and FAQ search activities under Robolectric, with StandInServer.start() run
 * before each test. The list tests open FAQActivity and wait for question rows. They switch
 * category through the category panel, then check the title, the rows, what the adapter reports
 * and the web page a tapped question passes to the next activity. The search test taps search with
 * nothing typed, then taps a suggested keyword and waits for matching questions.
 */
package com.skt.aladdin.ui.faq

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.click
import com.skt.aladdin.ScreenKit.nextStarted
import com.skt.aladdin.ScreenKit.start
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.ui.faq.main.FAQActivity
import com.skt.aladdin.ui.faq.main.faqIntent
import com.skt.aladdin.ui.faq.search.FAQSearchActivity
import com.skt.aladdin.ui.faq.search.faqSearchIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Frequently asked questions by category, and their search. */
@RunWith(RobolectricTestRunner::class)
class FaqScreensTest {
    @Before
    fun server() {
        // Runs ahead of any StandInServer.store change a test makes, so those changes apply to the
        // server the activity talks to.
        StandInServer.start()
    }

    @Test
    fun questionsByCategory() {
        // a category the server does not name: the first category is shown
        val activity = start(FAQActivity::class.java, app.faqIntent().setData(Uri.parse("nugu://faq?ctg=NONE")))
        val list = activity.findViewById<ViewGroup>(R.id.recyclerView)
        val title = activity.findViewById<android.widget.TextView>(R.id.tvTitle)
        // The wake-word row shows that the fallback category has loaded, and only then are the
        // title and a second row checked.
        until { "How do I change the wake word?" in texts(list) }
        assertEquals("Speaker", title.text)
        assertTrue("How do I connect a speaker?" in texts(list))

        // Tapping layerCategory opens the category panel, and the wait needs it shown with exactly
        // two child rows.
        activity.findViewById<View>(R.id.layerCategory).performClick()
        val categories = activity.findViewById<ViewGroup>(R.id.categoryRecyclerView)
        until { categories.isShown && categories.childCount == 2 }
        click(categories, "App")
        // Picking App must both retitle the screen and hide the panel.
        until { title.text == "App" && !categories.isShown }

        // The speaker question is expected in the App list too, and the started activity carries
        // its page as the web_url query parameter of its data URI.
        click(list, "How do I connect a speaker?")
        assertEquals("/v2/board/information/view.html?id=11", nextStarted(activity)!!.data!!.getQueryParameter("web_url"))
    }

    @Test
    fun aCategoryWithoutQuestionsTellsTheListItIsEmpty() {
        val activity = start(FAQActivity::class.java, app.faqIntent())
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        until { "How do I connect a speaker?" in texts(list) }
        // Starting at -1 means a final 0 can only come from an onChanged call after registration.
        var rowsTold = -1
        // The observer is registered after the first rows are in, so it sees only changes caused
        // by the category switch.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { rowsTold = list.adapter!!.itemCount }
        })
        // the next category's first page comes without content
        StandInServer.store.set("/v1/customer/informations", """{"number": 1, "totalPages": 1, "totalElements": 0}""")
        activity.findViewById<View>(R.id.layerCategory).performClick()
        val categories = activity.findViewById<ViewGroup>(R.id.categoryRecyclerView)
        until { categories.isShown && categories.childCount == 2 }
        click(categories, "App")
        until { activity.findViewById<android.widget.TextView>(R.id.tvTitle).text == "App" }
        // 0 means the adapter announced a full change while reporting no items, instead of keeping
        // the Speaker rows.
        assertEquals(0, rowsTold)
    }

    @Test
    fun searchAsksForAWordThenFindsQuestions() {
        val activity = start(FAQSearchActivity::class.java, app.faqSearchIntent())
        val keywords = activity.findViewById<ViewGroup>(R.id.rvKeyword)
        // The keyword row must show both words before the later keyword click can find its row.
        until { "wake word" in texts(keywords) }
        assertTrue("speaker" in texts(keywords))

        // nothing written: the screen asks for a word
        activity.findViewById<View>(R.id.menuSearch).performClick()
        assertEquals(app.getString(R.string.common_search_word_guide), ShadowToast.getTextOfLatestToast())

        // One tap fills etSearchWord with the keyword and starts the search, whose results appear
        // in rvFaqMain.
        click(keywords, "speaker")
        assertEquals("speaker", activity.findViewById<EditText>(R.id.etSearchWord).text.toString())
        val results = activity.findViewById<ViewGroup>(R.id.rvFaqMain)
        until { "The speaker does not connect" in texts(results) }
        assertTrue("How do I connect a speaker?" in texts(results))
    }
}
