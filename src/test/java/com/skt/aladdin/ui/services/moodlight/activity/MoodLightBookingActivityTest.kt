/*
 * Drives MoodLightBookingActivity for a turn-off light booking under Robolectric. Each test first
 * seeds StandInServer's device list and waits for DeviceManager.fetchDeviceList to emit once. The
 * first test starts with Save disabled, turns the switch on, saves and reads back the body
 * StandInServer holds for the light alarm. The second uses a speaker with nuguSdkUse true and
 * expects saving to finish the screen without any toast.
 */
package com.skt.aladdin.ui.services.moodlight.activity

import android.app.Activity
import android.os.Looper
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.moodlight.settings.DetailItem
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Mood light booking: nothing booked yet, switched on and saved as a daily "HH:mm" alarm; a NUGU SDK speaker without alerts has nothing booked either. */
@RunWith(RobolectricTestRunner::class)
class MoodLightBookingActivityTest {
    /**
     * Advances the main looper 250 ms per pass with a 20 ms real sleep, for at most 15 seconds.
     * The final assert turns a timeout into a test failure instead of returning quietly.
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
    fun bookingIsSwitchedOnAndSaved() {
        StandInServer.start()
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"device-1","deviceTypeCode":"DVC_SPK",
            "deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"deviceTypeCode":"DVC_SPK","use":true}}]}""")
        // The test starts from this answer, and with it Save is expected to stay disabled until
        // the on/off switch changes.
        StandInServer.store.set("/v1/setting/lights/alarms", """{"lightAlarmSettingAvailable":false}""")
        DeviceInfo2.setRefreshToken("device-1")
        // valueCount() == 1 means the device list emitted once, and this happens before the
        // activity is built.
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }

        val app = RuntimeEnvironment.getApplication()
        val intent = MoodLightBookingActivity.createIntent(app, MoodLightBookingActivity.LightType.TurnOffLight, DetailItem.WHITE, null, 50)
        val controller = Robolectric.buildActivity(MoodLightBookingActivity::class.java, intent).setup()
        val activity = controller.get()
        // Gives the activity's first load 500 ms of looper time before Save's state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val save = activity.findViewById<Button>(R.id.btSave)
        assertFalse(save.isEnabled)

        // Setting isChecked from code must run the switch's listener, which enables Save and
        // leaves the repeat switch on, the daily part of the booking.
        activity.findViewById<SwitchCompat>(R.id.switchOnOff).isChecked = true
        assertTrue(save.isEnabled && activity.findViewById<SwitchCompat>(R.id.switchRepeat).isChecked)
        save.performClick()
        // The result code and stored body are read only after finish, because saving completes
        // asynchronously.
        until { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // After saving, active and repeatable must both be true and time must be two digits, a
        // colon and two digits, such as 07:30.
        val sent = StandInServer.store.read("/v1/setting/lights/alarms", emptyMap())!!.asJsonObject
        assertTrue(sent["active"].asBoolean && sent["repeatable"].asBoolean)
        assertTrue(sent["time"].asString.matches(Regex("\\d\\d:\\d\\d")))
    }

    @Test
    fun anSdkSpeakerWithoutAlertsHasNothingBooked() {
        StandInServer.start()
        // speaker1's seeded context carries a light but no alerts
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"speaker1","deviceTypeCode":"DVC_SPK",
            "deviceActiveYesno":"Y","nuguSdkUse":true,"feature":{"deviceTypeCode":"DVC_SPK","use":true}}]}""")
        DeviceInfo2.setRefreshToken("speaker1")
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }

        val app = RuntimeEnvironment.getApplication()
        val intent = MoodLightBookingActivity.createIntent(app, MoodLightBookingActivity.LightType.TurnOffLight, DetailItem.WHITE, null, 50)
        val activity = Robolectric.buildActivity(MoodLightBookingActivity::class.java, intent).setup().get()
        activity.findViewById<SwitchCompat>(R.id.switchOnOff).isChecked = true
        activity.findViewById<Button>(R.id.btSave).performClick()
        until { activity.isFinishing }
        // The extra idle lets a toast posted after finishing be recorded before the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
