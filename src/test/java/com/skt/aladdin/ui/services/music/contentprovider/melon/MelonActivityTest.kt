package com.skt.aladdin.ui.services.music.contentprovider.melon

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.nugumobilebase.helper.DeviceInfo2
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
import java.time.Duration

/** Melon from its deep link: the chart from the stand-in, a song out of service refused, a picked song played. */
@RunWith(RobolectricTestRunner::class)
class MelonActivityTest {
    /**
     * Runs before each test so every test starts with the linked service, the two-song search
     * result and a fetched device list.
     */
    @Before
    fun server() {
        StandInServer.start()
        StandInServer.store.set("/v1/setting/menu/services/serviceTypeCodes/SVC_MLN", """{"serviceTypeCode":"SVC_MLN",
            "serviceTitle":"Melon","supportAppVersion":"1","supported":"Y","uiType":"LINK","auth":{"cpAuthToken":"t","cpId":"m1","cpLoginId":"m1"}}""")
        StandInServer.store.set("/v1/integration/melon/search", """{"menuId":"19001","songs":[
            {"songId":"s1","songName":"First song","currentRank":"1","isService":true},
            {"songId":"s2","songName":"Second song","currentRank":"2","isService":false}]}""")
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"device-1","deviceTypeCode":"DVC_SPK",
            "deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"deviceTypeCode":"DVC_SPK","supportRemoteControl":true,"use":true}}]}""")
        DeviceInfo2.setRefreshToken("device-1")
        // Waiting for one emitted value means DeviceManager holds the speaker before any screen
        // opens.
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
    }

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
    fun chartIsListedAndThePickedSongIsPlayed() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://service_detail/melon")).setPackage(app.packageName)
        assertEquals(MelonActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // The activity is built from the deep-link intent itself, so it starts as it would from
        // the link.
        val activity = Robolectric.buildActivity(MelonActivity::class.java, link).setup().get()
        fun list() = activity.supportFragmentManager.fragments.filterIsInstance<MelonFragment>()
            .first { it.isResumed }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // each tab's page that loads its songs takes over the play menu, so the taps wait for all of them
        until { activity.title == "Melon" && list().childCount == 2 &&
            activity.supportFragmentManager.fragments.filterIsInstance<MelonFragment>().all { it.getCheckedSongs().size == 2 } }

        // a song the service no longer offers cannot be picked
        list().getChildAt(1).performClick()
        // s2 has isService false, so its tap shows the out-of-service message instead of selecting
        // it.
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.music_stop_service_message) }

        // The looper runs another 250 ms between the refused tap and the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        list().getChildAt(0).performClick()
        until { activity.findViewById<View>(R.id.musicPlayMenuLayout).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.selectPlayTextView).performClick()
        until { StandInServer.store.read("/v1/integration/userDeviceServiceGroups/music/tracks", emptyMap()) != null }
        val sent = StandInServer.store.read("/v1/integration/userDeviceServiceGroups/music/tracks", emptyMap())!!.asJsonArray.single().asJsonObject
        // Only s1 is sent, because the refused s2 never joined the selection.
        assertEquals(listOf("s1"), sent["tracks"].asJsonArray.map { it.asJsonObject["songId"].asString })
        // The confirmation toast is formatted with the number of songs sent, here 1.
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.music_select_play_message, 1) }
    }
}
