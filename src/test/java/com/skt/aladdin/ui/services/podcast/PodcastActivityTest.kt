package com.skt.aladdin.ui.services.podcast

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.main.PodcastMainFragment
import com.skt.aladdin.ui.services.podcast.activity.PodcastActivity
import com.skt.aladdin.ui.services.podcast.activity.PodcastDetailActivity
import com.skt.aladdin.ui.services.podcast.activity.PodcastSearchActivity
import com.skt.aladdin.ui.services.podcast.data.PodcastInfo
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.time.Duration

/** Podcasts: the home tab shows the stand-in's recommendations, popular podcasts and categories; a channel lists its episodes, a tapped one is played on the speaker, and the channel is subscribed; a search shows its results. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1280dp")
class PodcastActivityTest {
    /**
     * Polls for up to 15 seconds of wall time. Each round advances the main looper 250 ms of
     * virtual time, so posted work runs, then sleeps 20 ms so work on other threads can progress.
     * The final assertion checks the condition once more, so a timeout fails the test.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Collects the text of the laid-out rows only, in child order.
     */
    private fun RecyclerView.texts(): List<String> = (0 until childCount).flatMap { i -> texts(getChildAt(i)) }
    /**
     * Walks a view tree depth first and collects the text of every `TextView`; other leaf views
     * add nothing.
     */
    private fun texts(v: android.view.View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The menu entry for `SVC_PODCAST` supplies the screen title "Podcast" checked on the home
     * screen. Channel p1 is seeded unsubscribed, with two episodes and no further page.
     */
    private fun serve() {
        StandInServer.start()
        StandInServer.store.set("/v1/setting/menu/services/serviceTypeCodes/SVC_PODCAST",
            """{"serviceTypeCode":"SVC_PODCAST","serviceTitle":"Podcast","supportAppVersion":"1","supported":"Y","uiType":"LINK"}""")
        StandInServer.store.set("/v1/integration/podcast/recommends", """{"count":2,"podcasts":[{"pid":"p1","title":"Morning news"},{"pid":"p2","title":"Jazz hour"}]}""")
        StandInServer.store.set("/v1/integration/podcast/popular", """{"podcasts":[{"pid":"p1","title":"Morning news","category":"News"},{"pid":"p3","title":"Laugh lab","category":"Comedy"}]}""")
        StandInServer.store.set("/v1/integration/podcast/categories", """{"categoryList":[{"category":"News","count":"4"},{"category":"Comedy","count":"2"}]}""")
        StandInServer.store.set("/v1/integration/podcast/p1", """{"podcasts":[{"pid":"p1","title":"Morning news","isSubsYn":"N"}]}""")
        StandInServer.store.set("/v1/integration/podcast/p1/episodes", """{"isEnd":true,"episodes":[{"eid":"e1","title":"Monday"},{"eid":"e2","title":"Tuesday"}]}""")
    }

    @Test
    fun homeShowsTheServersPodcastsAndCategories() {
        serve()
        val app = RuntimeEnvironment.getApplication()
        // `setup` takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(PodcastActivity::class.java, Intent(app, PodcastActivity::class.java)).setup().get()
        until { activity.supportFragmentManager.fragments.filterIsInstance<PodcastMainFragment>().any { it.view != null } }
        val home = activity.supportFragmentManager.fragments.filterIsInstance<PodcastMainFragment>().first().requireView()
            .findViewById<RecyclerView>(R.id.listView)
        until { home.childCount == 3 && home.texts().any { "Comedy" in it } }   // recommendation pager, popular row, category grid
        // "Morning news" may come from either the recommendations or the popular list; "Laugh lab"
        // comes only from the popular list.
        assertTrue(home.texts().containsAll(listOf("Morning news", "Laugh lab")) && home.texts().any { "News" in it })
        assertEquals("Podcast", activity.title)
    }

    @Test
    fun homeWithNoRecommendationsStillShowsTheRest() {
        serve()
        // An empty recommendation list must still leave three rows, with the popular podcasts and
        // categories shown.
        StandInServer.store.set("/v1/integration/podcast/recommends", """{"count":0,"podcasts":[]}""")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(PodcastActivity::class.java, Intent(app, PodcastActivity::class.java)).setup().get()
        until { activity.supportFragmentManager.fragments.filterIsInstance<PodcastMainFragment>().any { it.view != null } }
        val home = activity.supportFragmentManager.fragments.filterIsInstance<PodcastMainFragment>().first().requireView()
            .findViewById<RecyclerView>(R.id.listView)
        until { home.childCount == 3 && "Laugh lab" in home.texts() && home.texts().any { "Comedy" in it } }
    }

    @Test
    fun aHomePageThatFailsToLoadClosesTheScreen() {
        serve()
        // Removing the popular list makes the home page fail to load, and the screen must then
        // finish.
        StandInServer.store.delete("/v1/integration/podcast/popular", emptyMap(), com.google.gson.JsonObject())
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(PodcastActivity::class.java, Intent(app, PodcastActivity::class.java)).setup().get()
        until { activity.isFinishing }
    }

    @Test
    fun aChannelListsItsEpisodesPlaysATappedOneAndIsSubscribed() {
        serve()
        // Seeds one active speaker that supports remote control, as the target that episodes are
        // played on.
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"device-1","deviceTypeCode":"DVC_SPK",
            "deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"deviceTypeCode":"DVC_SPK","supportRemoteControl":true,"use":true}}]}""")
        DeviceInfo2.setRefreshToken("device-1")
        // Waits until the device list has emitted once, so the device is known before the channel
        // opens.
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
        com.skt.aladdin.ui.services.common.ServiceManager.loadService("SVC_PODCAST", io.reactivex.disposables.CompositeDisposable())
        val app = RuntimeEnvironment.getApplication()
        // The menu type given here, "popular", must come back as the `menuType` of the play
        // request.
        val intent = Intent(app, PodcastDetailActivity::class.java).putExtra("data", PodcastInfo(pid = "p1", title = "Morning news")).putExtra("menu_type", "popular")
        val activity = Robolectric.buildActivity(PodcastDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.listView)
        until { list.childCount == 4 }   // channel header, sort row, two episodes
        assertTrue(list.texts().containsAll(listOf("Morning news", "Monday", "Tuesday")))

        // Child 3 is the second episode, "Tuesday", so the request must name e2.
        list.getChildAt(3).findViewById<android.view.View>(R.id.playButton).performClick()
        val play = "/v1/integration/podcast/p1"   // the stand-in keeps a PUT to …/p1/play on the channel it names
        // Polls until the stored channel entry holds the sent episode list.
        until { StandInServer.store.read(play, emptyMap())!!.asJsonObject.has("playEpisodeList") }
        val sent = StandInServer.store.read(play, emptyMap())!!.asJsonObject
        assertEquals("popular", sent["menuType"].asString)
        assertEquals("e2", sent["playEpisodeList"].asJsonArray.single().asJsonObject["eid"].asString)

        // the channel is subscribed from its header
        list.getChildAt(0).findViewById<android.view.View>(R.id.detailActionButton).performClick()
        // The subscriptions entry may be absent at first, so the null-safe read keeps polling
        // until p1 appears in the array.
        until { StandInServer.store.read("/v1/integration/podcast/subscriptions", emptyMap())?.asJsonArray?.any { it.asJsonObject["pid"].asString == "p1" } == true }
    }

    @Test
    fun aSearchShowsItsResults() {
        serve()
        // The search result holds two podcasts and no further page.
        StandInServer.store.set("/v1/integration/podcast/search", """{"total":2,"isEnd":true,"podcasts":[{"pid":"p1","title":"Morning news"},{"pid":"p4","title":"Evening news"}]}""")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(PodcastSearchActivity::class.java, Intent(app, PodcastSearchActivity::class.java)).setup().get()
        activity.findViewById<android.widget.EditText>(R.id.etSearchWord).setText("news")
        // The search runs from the menu button after the word is set, not from the keyboard.
        activity.findViewById<android.view.View>(R.id.menuSearch).performClick()
        val results = activity.findViewById<RecyclerView>(R.id.searchResultList)
        // `isShown` requires the result list to be visible, not merely filled.
        until { results.isShown && results.texts().containsAll(listOf("Morning news", "Evening news")) }
    }
}
