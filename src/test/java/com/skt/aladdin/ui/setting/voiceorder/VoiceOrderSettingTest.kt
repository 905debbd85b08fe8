/*
 * Checks the voice-order setting for a speaker whose stored setting has 11st orders off and
 * delivery orders on. The device list is fetched first so the list page knows "device-1". The test
 * opens the list page, taps the speaker's row, and opens the info page from the started intent. It
 * checks the two switches, then turns the first on and reads the payment setting that the server
 * received.
 */
package com.skt.aladdin.ui.setting.voiceorder

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.row
import com.skt.aladdin.ui.setting.rowOf
import com.skt.aladdin.ui.setting.tap
import com.skt.aladdin.ui.setting.until
import com.skt.aladdin.ui.setting.voiceorder.devicelist.SettingVoiceOrderDeviceListActivity
import com.skt.aladdin.ui.setting.voiceorder.devicelist.settingVoiceOrderDeviceListIntent
import com.skt.aladdin.ui.setting.voiceorder.info.SettingVoiceOrderInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class VoiceOrderSettingTest {
    @Before
    fun server() {
        // Runs before each test; the store entry set just below is what the device-setting request
        // reads.
        StandInServer.start()
        // the speaker takes 11st and delivery voice orders; only delivery is on
        StandInServer.store.set("/v1/setting/devices/device-1/v2", """{"deviceId": "device-1", "deviceTypeCode": "DVC_SPK",
            "supportFeatures": ["VOICE_ORDER"], "wakeupWordList": {"defaultWakeupWord": "aria", "wakeupWordList": []},
            "deviceSetting": {"openMarketRecordPaymentUseYesno": "N", "deliveryOrderUseYesno": "Y"}}""")
    }

    /** The speaker's voice-order page shows its switches, and switching 11st orders on reaches the server. */
    @Test
    fun speakerVoiceOrderIsSwitchedOn() {
        // the app fetches the account's devices at its start
        val fetched = DeviceManager.fetchDeviceList().test()
        // One emitted value means the account's device list has arrived and DeviceManager holds
        // "device-1" before any page asks for it.
        until { fetched.valueCount() == 1 }
        val app = RuntimeEnvironment.getApplication()
        val devices = Robolectric.buildActivity(SettingVoiceOrderDeviceListActivity::class.java, app.settingVoiceOrderDeviceListIntent()).setup().get()
        devices.findViewById<RecyclerView>(R.id.rvMain).rowOf(SettingMenu.VOICE_ORDER_DEVICE).tap()
        // peekNextStartedActivity waits without taking the intent off the queue, so
        // nextStartedActivity below can still hand it over.
        until { shadowOf(devices).peekNextStartedActivity() != null }

        // The info page is built from the intent the list page started, so it gets the same device
        // the row carried.
        val info = Robolectric.buildActivity(SettingVoiceOrderInfoActivity::class.java, shadowOf(devices).nextStartedActivity).setup().get()
        val list = info.findViewById<RecyclerView>(R.id.rvMain)
        // Two rows, one per voice-order switch.
        until { list.adapter?.itemCount == 2 }
        val switches = (0..1).map { list.row(it).findViewById<CompoundButton>(R.id.swRight) }
        // Row 0 follows openMarketRecordPaymentUseYesno "N" and row 1 follows
        // deliveryOrderUseYesno "Y", as set in server().
        assertEquals(listOf(false, true), switches.map { it.isChecked })

        switches[0].tap()
        // store.read returns the last body posted to this path (null before any), so the wait ends
        // once the switch's "Y" has reached the server.
        until { StandInServer.store.read("/v1/integration/commerce/settings/payment", emptyMap())?.asJsonObject?.get("useYesno")?.asString == "Y" }
        // The same post names the device whose page was switched.
        assertEquals("device-1", StandInServer.store.read("/v1/integration/commerce/settings/payment", emptyMap())!!.asJsonObject["deviceId"].asString)
    }
}
