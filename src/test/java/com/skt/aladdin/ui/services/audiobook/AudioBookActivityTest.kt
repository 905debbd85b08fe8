package com.skt.aladdin.ui.services.audiobook

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.services.audiobook.activity.AudioBookActivity
import com.skt.aladdin.ui.services.audiobook.activity.AudioBookDetailActivity
import com.skt.aladdin.ui.services.audiobook.activity.AudioBookListActivity
import com.skt.aladdin.ui.services.audiobook.activity.AudioBookSearchActivity
import com.skt.aladdin.ui.services.audiobook.fragment.AudioBookFragment
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/** Audiobooks: the main page from the stand-in, a category's list, today's book opened, a paid episode refused without a pass, a free one played on the speaker. */
@RunWith(RobolectricTestRunner::class)
class AudioBookActivityTest {
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        until { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun mainPageOpensTodaysBookAndPlaysAnEpisode() {
        StandInServer.start()
        val s = StandInServer.store
        s.set("/v1/setting/menu/services/serviceTypeCodes/SVC_AUDIO", """{"serviceTypeCode":"SVC_AUDIO","serviceTitle":"Audiobooks",
            "supportAppVersion":"1","supported":"Y","uiType":"LINK"}""")
        s.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"device-1","deviceTypeCode":"DVC_SPK",
            "deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"deviceTypeCode":"DVC_SPK","supportRemoteControl":true,"use":true}}]}""")
        s.set("/v1/integration/audien/auth", """{"token":"t1"}""")
        s.set("/v1/integration/audien/contents", """{"pgNo":1,"totalCnt":2,"pdList":[{"prodId":42,"prodNm":"First book","prodType":"1"},
            {"prodId":43,"prodNm":"Second book","prodType":"1"}]}""")
        s.set("/v1/integration/audien/categories", """{"categoryList":[{"catId":"c1","catNm":"Kids"},{"catId":"c2","catNm":"Essays"},{"catId":"c3","catNm":"Novels"}]}""")
        s.set("/v1/integration/audien/contents/42", """{"prodId":42,"prodNm":"First book","prodType":"1","ixList":[
            {"clipId":5,"ixSeq":1,"ixDesc":"Chapter 1","freeYn":"N"},{"clipId":6,"ixSeq":2,"ixDesc":"Chapter 2","freeYn":"Y"}]}""")
        s.set("/v1/integration/audien/contents/42/clips/6/play", "{}")
        DeviceInfo2.setRefreshToken("device-1")
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }

        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(AudioBookActivity::class.java, Intent(app, AudioBookActivity::class.java)).setup().get()
        fun list() = home.supportFragmentManager.fragments.filterIsInstance<AudioBookFragment>()
            .first { it.isResumed }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // the main page: the category's pager, today's book, the categories
        until { home.supportFragmentManager.fragments.any { it is AudioBookFragment && it.isResumed } && list().adapter!!.itemCount == 3 }

        // the pager's "more" opens the category's list, which lists its books
        row(list(), 0).findViewById<View>(R.id.showMore).performClick()
        until { shadowOf(app).peekNextStartedActivity() != null }
        val listIntent = shadowOf(app).nextStartedActivity
        assertEquals(AudioBookListActivity::class.java.name, listIntent.component!!.className)
        val books = Robolectric.buildActivity(AudioBookListActivity::class.java, listIntent).setup().get().findViewById<RecyclerView>(R.id.listView)
        until { books.adapter!!.itemCount == 2 }

        row(list(), 1).performClick()
        until { shadowOf(app).peekNextStartedActivity() != null }
        val detailIntent = shadowOf(app).nextStartedActivity
        assertEquals(AudioBookDetailActivity::class.java.name, detailIntent.component!!.className)

        val detail = Robolectric.buildActivity(AudioBookDetailActivity::class.java, detailIntent).setup().get()
        val episodes = detail.findViewById<RecyclerView>(R.id.listView)
        // header, extra info, episode count, two episodes
        until { episodes.adapter!!.itemCount == 5 }
        // a paid episode needs a pass: the stand-in has none in use
        row(episodes, 3).findViewById<View>(R.id.playButton).performClick()
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.audiobook_no_ticket) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        row(episodes, 4).findViewById<View>(R.id.playButton).performClick()
        val play = "/v1/integration/audien/contents/42/clips/6/play"
        until { s.read(play, emptyMap())!!.asJsonObject.has("fltCd") }
        assertEquals("100440000", s.read(play, emptyMap())!!.asJsonObject["fltCd"].asString)
    }

    @Test
    fun searchRefusesABlankWordAndListsTheFoundBooks() {
        StandInServer.start()
        StandInServer.store.set("/v1/integration/audien/contents", """{"pgNo":1,"totalCnt":2,"pdList":[{"prodId":42,"prodNm":"Star book","prodType":"1"},
            {"prodId":43,"prodNm":"Star tales","prodType":"1"}]}""")
        val app = RuntimeEnvironment.getApplication()
        val search = Robolectric.buildActivity(AudioBookSearchActivity::class.java, Intent(app, AudioBookSearchActivity::class.java)).setup().get()
        search.findViewById<View>(R.id.menuSearch).performClick()
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.common_search_word_guide) }

        search.findViewById<EditText>(R.id.etSearchWord).setText("star")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        search.findViewById<View>(R.id.menuSearch).performClick()
        val results = search.findViewById<RecyclerView>(R.id.searchResultList)
        until { results.adapter!!.itemCount == 2 }
    }
}
