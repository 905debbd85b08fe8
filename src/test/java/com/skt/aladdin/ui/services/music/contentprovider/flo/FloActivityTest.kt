/*
 * Walks the FLO editor's pick screen under Robolectric against StandInServer, which holds two
 * channels, the tracks of the second, one remote-controllable speaker and the FLO service entry.
 * The device list is fetched through DeviceManager first. While the entry has no auth, the play
 * button raises the sign-in toast. After auth is added, a second activity is opened to fetch the
 * account again, and the first screen's channels reload. Pressing play on the same channel then
 * posts its tracks, which are read back.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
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

/** FLO: the editor's pick channels from the stand-in; playing one needs the linked account, then its tracks go to the speaker. */
@RunWith(RobolectricTestRunner::class)
class FloActivityTest {
    /**
     * Pumps the main looper in 250 ms steps until condition holds or 15 seconds pass, then asserts
     * it.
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
     * Builds a new FloActivity and returns its list once both channels show. list() looks the
     * fragment up again on every check and uses firstOrNull and safe calls, because neither the
     * fragment nor its view exists right after setup.
     */
    private fun open(): RecyclerView {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FloActivity::class.java, Intent(app, FloActivity::class.java)).setup().get()
        fun list() = activity.supportFragmentManager.fragments.filterIsInstance<FloEditorsPickFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        until { list()?.childCount == 2 }
        return list()!!
    }

    @Test
    fun channelsAreListedAndAChannelIsPlayedOnceTheAccountIsLinked() {
        StandInServer.start()
        // These are the shared channel fields, spliced into both channel objects so the two differ
        // only in id and name.
        val channel = """"albumId":"al","albumImg":"","albumName":"A","channelCreator":"FLO","durationInMinutes":40,"numOfTracks":2,"updateDateTime":"2020-01-01 00:00:00""""
        StandInServer.store.set("/v1/integration/userContentProviders/musicMate/channels", """{"currentPage":1,"hasMorePages":false,"numOfTotalChannels":2,
            "channels":[{"channelId":"c1","channelName":"Morning",$channel},{"channelId":"c2","channelName":"Evening",$channel}]}""")
        // Tracks are stored only for c2, the channel whose play button is pressed.
        StandInServer.store.set("/v1/integration/userContentProviders/musicMate/channels/c2/tracks", """{"currentPage":1,"hasMorePages":false,
            "numOfTotalTracks":2,"songs":[{"songId":"f1","songName":"One","isService":true},{"songId":"f2","songName":"Two","isService":true}]}""")
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"device-1","deviceTypeCode":"DVC_SPK",
            "deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"deviceTypeCode":"DVC_SPK","supportRemoteControl":true,"use":true}}]}""")
        DeviceInfo2.setRefreshToken("device-1")
        // Waiting for one emitted device list means a play target is known before the screen
        // opens.
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
        val app = RuntimeEnvironment.getApplication()
        val service = """{"serviceTypeCode":"SVC_MUSIC_MATE","serviceTitle":"FLO","supportAppVersion":"1","supported":"Y","uiType":"LINK""""

        // no linked FLO account: playing a channel asks for the sign-in instead
        StandInServer.store.set("/v1/setting/menu/services/serviceTypeCodes/SVC_MUSIC_MATE", "$service}")
        val first = open()
        assertEquals(listOf("Morning", "Evening"), (0..1).map { first.getChildAt(it).findViewById<TextView>(R.id.titleTextView).text.toString() })
        // The play button of the second row, Evening (c2), is pressed while unlinked.
        first.getChildAt(1).findViewById<android.view.View>(R.id.playImageView).performClick()
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.music_need_to_login, app.getString(R.string.flo)) }

        // opening FLO again fetches the linked account, which reaches this screen too: its channels reload. The new
        // screen is not tapped: it first gets this screen's unlinked item, so its channels can be listed before it is linked.
        StandInServer.store.set("/v1/setting/menu/services/serviceTypeCodes/SVC_MUSIC_MATE", """$service,"auth":{"cpAuthToken":"t","cpId":"f","cpLoginId":"f"}}""")
        var reloaded = false
        // The observer goes on the first screen's adapter before the second screen opens, so the
        // reload caused by the fetched account is seen.
        first.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { reloaded = true } })
        // The returned list is ignored; this activity only causes the linked account to be
        // fetched.
        open()
        until { reloaded && !first.hasPendingAdapterUpdates() }
        // The same play button on the first screen is pressed again, now linked; it sends the
        // whole channel with no song selection.
        first.getChildAt(1).findViewById<android.view.View>(R.id.playImageView).performClick()
        until { StandInServer.store.read("/v1/integration/userDeviceServiceGroups/music/tracks", emptyMap()) != null }
        val sent = StandInServer.store.read("/v1/integration/userDeviceServiceGroups/music/tracks", emptyMap())!!.asJsonArray.single().asJsonObject
        // Both tracks of c2 are sent in their stored order.
        assertEquals(listOf("f1", "f2"), sent["tracks"].asJsonArray.map { it.asJsonObject["songId"].asString })
    }
}
