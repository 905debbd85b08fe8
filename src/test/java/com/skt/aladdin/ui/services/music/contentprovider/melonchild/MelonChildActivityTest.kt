/*
 * Opens the Melon kids screen under Robolectric against StandInServer, which holds the linked
 * service entry, a two-song search result and one remote-controllable speaker. After the device
 * list is fetched, the test waits until the first tab lists both songs and every loaded page holds
 * them. It taps the second song, presses play in the play menu, and checks that only that song's
 * id was posted.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melonchild

import android.content.Intent
import android.os.Looper
import android.view.View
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
import standin.StandInServer
import java.time.Duration

/** Melon kids: the first tab's genre songs from the stand-in, one picked and played on the speaker. */
@RunWith(RobolectricTestRunner::class)
class MelonChildActivityTest {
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

    @Test
    fun genreSongsAreListedAndThePickedSongIsPlayed() {
        StandInServer.start()
        // The entry carries auth, so the screen treats the account as linked from the start.
        StandInServer.store.set("/v1/setting/menu/services/serviceTypeCodes/SVC_MLN_CHL", """{"serviceTypeCode":"SVC_MLN_CHL",
            "serviceTitle":"Melon kids","supportAppVersion":"1","supported":"Y","uiType":"LINK","auth":{"cpAuthToken":"t","cpId":"m1","cpLoginId":"m1"}}""")
        // The kids screen reads the same search path as the Melon test, with its own menuId in the
        // body.
        StandInServer.store.set("/v1/integration/melon/search", """{"menuId":"kids1","songs":[
            {"songId":"k1","songName":"Lullaby","isService":true},{"songId":"k2","songName":"Counting song","isService":true}]}""")
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"device-1","deviceTypeCode":"DVC_SPK",
            "deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"deviceTypeCode":"DVC_SPK","supportRemoteControl":true,"use":true}}]}""")
        DeviceInfo2.setRefreshToken("device-1")
        // Waiting for one emitted device list means a play target exists before the screen opens.
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }

        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MelonChildActivity::class.java, Intent(app, MelonChildActivity::class.java)).setup().get()
        fun list() = activity.supportFragmentManager.fragments.filterIsInstance<MelonChildFragment>()
            .first { it.isResumed }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // each tab's page that loads its songs takes over the play menu, so the tap waits for all of them
        until { activity.title == "Melon kids" && list().childCount == 2 &&
            activity.supportFragmentManager.fragments.filterIsInstance<MelonChildFragment>().all { it.getSelectedSongs().size == 2 } }

        // The second row, k2, is tapped; both songs are in service, so the tap selects it and the
        // play menu appears.
        list().getChildAt(1).performClick()
        until { activity.findViewById<View>(R.id.musicPlayMenuLayout).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.selectPlayTextView).performClick()
        val tracks = "/v1/integration/userDeviceServiceGroups/music/tracks"
        until { StandInServer.store.read(tracks, emptyMap()) != null }
        val sent = StandInServer.store.read(tracks, emptyMap())!!.asJsonArray.single().asJsonObject
        // Exactly one request is sent, and it holds only the tapped k2.
        assertEquals(listOf("k2"), sent["tracks"].asJsonArray.map { it.asJsonObject["songId"].asString })
    }
}
