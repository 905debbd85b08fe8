/*
 * Walks the Bugs screen end to end under Robolectric against StandInServer, which holds a two-song
 * chart, one remote-controllable speaker and the Bugs service entry. DeviceManager fetches the
 * device list before any screen opens, so a play target exists later. First the service has no
 * auth: tapping a song must raise the sign-in toast. Then the entry gains auth and a second
 * activity is opened so the account is fetched again. The first screen's list reloads, its second
 * song is picked and played, and the tracks the app posted are read back.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs

import android.content.Intent
import android.os.Looper
import android.view.View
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

/** Bugs: the chart from the stand-in; without a linked account a song cannot be picked; once linked, the picked song is played. */
@RunWith(RobolectricTestRunner::class)
class BugsActivityTest {
    /**
     * Pumps the main looper in 250 ms steps until condition holds or 15 seconds pass, then asserts
     * it. state is evaluated once at that point and gives the failure message, so it describes the
     * screen as it ended.
     */
    private fun until(state: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        assertTrue(state(), condition())
    }

    /**
     * Builds and resumes a new BugsActivity each call and returns it once a resumed BugsFragment
     * shows both chart rows.
     */
    private fun open(): BugsActivity {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(BugsActivity::class.java, Intent(app, BugsActivity::class.java)).setup().get()
        until { activity.supportFragmentManager.fragments.filterIsInstance<BugsFragment>().any { it.isResumed && it.requireView().findViewById<RecyclerView>(R.id.recyclerView).childCount == 2 } }
        return activity
    }

    /**
     * Filtering on isResumed picks one list among the BugsFragment instances that may be attached
     * at the same time.
     */
    private fun BugsActivity.songs() = supportFragmentManager.fragments.filterIsInstance<BugsFragment>()
        .first { it.isResumed }.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun chartIsListedAndAPickedSongIsPlayedOnceTheAccountIsLinked() {
        StandInServer.start()
        StandInServer.store.set("/v1/integration/bugs/musicList/chart", """{"menuId":"chart","songs":[
            {"songId":"b1","songName":"First song","currentRank":"1","isService":true},
            {"songId":"b2","songName":"Second song","currentRank":"2","isService":true}]}""")
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"device-1","deviceTypeCode":"DVC_SPK",
            "deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"deviceTypeCode":"DVC_SPK","supportRemoteControl":true,"use":true}}]}""")
        DeviceInfo2.setRefreshToken("device-1")
        // Subscribing starts the fetch, and waiting for one emitted value means DeviceManager
        // holds the list before a screen is built.
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
        val app = RuntimeEnvironment.getApplication()
        // The service JSON is left unclosed on purpose: appending } gives an entry without auth,
        // and appending an auth object plus } gives a linked one.
        val service = """{"serviceTypeCode":"SVC_BUGS","serviceTitle":"Bugs","supportAppVersion":"1","supported":"Y","uiType":"LINK""""

        // no linked Bugs account: picking a song asks for the sign-in instead
        StandInServer.store.set("/v1/setting/menu/services/serviceTypeCodes/SVC_BUGS", "$service}")
        val activity = open()
        activity.songs().getChildAt(0).performClick()
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.music_need_to_login, app.getString(R.string.bugs)) }

        // opening Bugs again fetches the linked account, which reaches this screen too: its chart reloads once. The new
        // screen is not tapped: it first gets this screen's unlinked item, so its chart can be listed before it is linked
        // and reload after the tap.
        StandInServer.store.set("/v1/setting/menu/services/serviceTypeCodes/SVC_BUGS", """$service,"auth":{"cpAuthToken":"t","cpId":"b1","cpLoginId":"b1"}}""")
        var reloaded = false
        // The observer goes on the first screen's adapter before the second screen opens, so the
        // reload caused by the fetched account cannot be missed.
        activity.songs().adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { reloaded = true } })
        open()
        // Waiting also for no pending adapter updates means the rows hold the reloaded data before
        // the tap.
        until { reloaded && !activity.songs().hasPendingAdapterUpdates() }
        activity.songs().getChildAt(1).performClick()
        // The message reports the toast count, the latest toast and the guide text, so a timeout
        // shows why the play menu never appeared.
        until({ "toasts: ${ShadowToast.shownToastCount()}, latest: ${ShadowToast.getTextOfLatestToast()}, guide: ${activity.findViewById<TextView>(R.id.serviceGuide).text}" }) {
            activity.findViewById<View>(R.id.musicPlayMenuLayout).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.selectPlayTextView).performClick()
        until { StandInServer.store.read("/v1/integration/userDeviceServiceGroups/music/tracks", emptyMap()) != null }
        val sent = StandInServer.store.read("/v1/integration/userDeviceServiceGroups/music/tracks", emptyMap())!!.asJsonArray.single().asJsonObject
        // Only b2 is sent; the earlier tap on b1, made while unlinked, did not leave it picked.
        assertEquals(listOf("b2"), sent["tracks"].asJsonArray.map { it.asJsonObject["songId"].asString })
    }
}
