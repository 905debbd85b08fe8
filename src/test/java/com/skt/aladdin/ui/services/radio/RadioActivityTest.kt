/*
 * Drives RadioActivity under Robolectric against StandInServer, whose store both supplies the
 * screen's responses and records the bodies the screen posts back. Each test starts the server,
 * sets the device token, opens the screen through openWithChannels, then clicks buttons inside
 * list rows and polls with until until the store or the latest toast shows the effect. The speaker
 * test fetches the device list before opening the screen, so the speaker is already known when
 * play is tapped.
 */
package com.skt.aladdin.ui.services.radio

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/** Radio: the stand-in's channels are listed; a tapped channel is played on the speaker, or refused without one; a channel is made a favourite. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1280dp")
class RadioActivityTest {
    /**
     * The body stored at this path is the play request; a null read means nothing was played,
     * which the no-speaker test asserts.
     */
    private val play = "/v1/integration/radio/channels/play"

    /**
     * Polls for up to 15 seconds. Each round advances the paused main looper by 250 ms so posted
     * and delayed work runs, then sleeps 20 ms so background threads answering requests can
     * progress. The final assertTrue makes a condition that never held fail the test instead of
     * returning silently.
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
     * Both the channels and the radio service item are stored before the activity is built,
     * because setup() starts the screen's loads. The list settles at four rows for two channels,
     * so the other two rows come first: channel r1 sits at child 2 and r2 at child 3, as the
     * tests' click indices assume.
     */
    private fun openWithChannels(): RecyclerView {
        StandInServer.store.set("/v1/integration/radio/channels", """[
            {"radioChannelId":"r1","radioBroadcasterName":"KBS","radioChannelName":"Classic FM","supportChannelYesno":"Y"},
            {"radioChannelId":"r2","radioBroadcasterName":"MBC","radioChannelName":"FM4U","supportChannelYesno":"Y"}]""")
        StandInServer.store.set("/v1/setting/menu/services/serviceTypeCodes/SVC_RADIO",
            """{"serviceTypeCode":"SVC_RADIO","serviceTitle":"Radio","supportAppVersion":"1","supported":"Y","uiType":"LINK"}""")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(RadioActivity::class.java, Intent(app, RadioActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.radioRecyclerView)
        // childCount is checked as well because getChildAt only reaches laid-out views; the tall
        // h1280dp screen lets all four rows be attached at once.
        until { list.adapter?.itemCount == 4 && list.childCount == 4 }
        return list
    }

    @Test
    fun channelsAreListedPlayedOnTheSpeakerAndMadeFavourites() {
        StandInServer.start()
        // One active speaker with remote control, device-1, which the refresh token then names.
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"device-1","deviceTypeCode":"DVC_SPK",
            "deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"deviceTypeCode":"DVC_SPK","supportRemoteControl":true,"use":true}}]}""")
        DeviceInfo2.setRefreshToken("device-1")
        // Waiting for one emitted list means DeviceManager holds the speaker before the screen
        // opens.
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
        val list = openWithChannels()
        until { (list.context as RadioActivity).title == "Radio" }   // the service item and the speaker are known

        // Child 3 is the second channel, so the play request must carry r2 and the speaker's
        // device id.
        list.getChildAt(3).findViewById<android.view.View>(R.id.btnRadioPlay).performClick()
        until { StandInServer.store.read(play, emptyMap()) != null }
        val sent = StandInServer.store.read(play, emptyMap())!!.asJsonObject
        assertEquals("device-1", sent["deviceId"].asString)
        assertEquals("r2", sent["radioChannelId"].asString)

        // a channel that is no favourite yet becomes one
        list.getChildAt(2).findViewById<android.view.View>(R.id.btnRadioFav).performClick()
        // The favourite is confirmed first by the toast, then by the single stored favourite being
        // r1, the channel at child 2.
        until { ShadowToast.getTextOfLatestToast() == list.context.getString(R.string.radio_favorite_inserted) }
        assertEquals("r1", StandInServer.store.read("/v1/integration/radio/favorites", emptyMap())!!.asJsonArray.single().asJsonObject["radioChannelId"].asString)
    }

    @Test
    fun withoutAConnectedSpeakerAChannelIsNotPlayed() {
        StandInServer.start()
        DeviceInfo2.setRefreshToken("")
        val list = openWithChannels()
        list.getChildAt(2).findViewById<android.view.View>(R.id.btnRadioPlay).performClick()
        val app = RuntimeEnvironment.getApplication()
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.common_need_device_connected) }
        // The toast alone does not prove nothing was sent, so the play path must also stay
        // unrecorded.
        assertNull(StandInServer.store.read(play, emptyMap()))
    }
}
