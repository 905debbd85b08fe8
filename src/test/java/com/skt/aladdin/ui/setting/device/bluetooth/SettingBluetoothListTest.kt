/*
 * Checks the Bluetooth list screen with the speaker link marked connected through
 * BluetoothController's subject before the screen starts. A get_bonded_devices message is fed to
 * BluetoothBondManager, and the looper is idled so the list updates. The list is then measured and
 * laid out by hand so that its rows exist. The test expects one row showing Phone, and the search
 * button to start the search screen.
 */
package com.skt.aladdin.ui.setting.device.bluetooth

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.ViewIds
import com.skt.aladdin.audio.device.BluetoothBondManager
import com.skt.aladdin.bluetooth.BluetoothController
import com.skt.aladdin.bluetooth.BluetoothUuids
import com.skt.aladdin.ui.setting.device.bluetooth.list.settingBluetoothListIntent
import com.skt.aladdin.ui.setting.device.bluetooth.list.SettingBluetoothListActivity
import com.skt.aladdin.ui.setting.device.bluetooth.search.SettingBluetoothSearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingBluetoothListTest {
    /**
     * connectionStateSubject outlives the test, so the link is set back to NONE after each test,
     * pass or fail.
     */
    @After
    fun dropLink() = BluetoothController.connectionStateSubject.onNext(BluetoothUuids.ConnectionState.NONE)

    /** Over the speaker's Bluetooth link the list shows the devices the speaker reports; search opens the search screen. */
    @Test
    fun bondedDevicesFromTheSpeakerAreListed() {
        // The state is pushed before the screen is built, so the screen starts with the link
        // already connected.
        BluetoothController.connectionStateSubject.onNext(BluetoothUuids.ConnectionState.CONNECTED)
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(SettingBluetoothListActivity::class.java, app.settingBluetoothListIntent()).setup().get()
        // Runs the screen's startup work posted to the main looper before the message arrives.
        shadowOf(Looper.getMainLooper()).idle()
        // The data field is itself a JSON string holding the array, hence the escaped quotes.
        BluetoothBondManager.onMessage("""{"code":"get_bonded_devices","data":"[{\"name\":\"Phone\",\"isConnected\":true,\"address\":\"02:00:00:00:00:04\"}]"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(ViewIds.rvBtBondedList)
        // A manual measure and a layout into a fixed 1080 by 2000 box let the list create its row
        // views before they are searched.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        assertEquals(View.VISIBLE, list.visibility)
        // findViewsWithText matches on displayed text; exactly one view must show Phone.
        assertEquals(1, ArrayList<View>().also { list.findViewsWithText(it, "Phone", View.FIND_VIEWS_WITH_TEXT) }.size)
        screen.findViewById<View>(ViewIds.btnBtSearch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity consumes the intent, and the !! fails the test if it names no
        // component.
        assertEquals(SettingBluetoothSearchActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
