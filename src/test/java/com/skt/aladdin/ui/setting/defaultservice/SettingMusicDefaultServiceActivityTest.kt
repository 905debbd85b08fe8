/*
 * Checks the music default service screen. After the row shows the current service name, tapping
 * the row opens an alert dialog of choices and the second item is clicked. The test then waits
 * until the stored default-setting request names the picked service code and the device.
 */
package com.skt.aladdin.ui.setting.defaultservice

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.rowOf
import com.skt.aladdin.ui.setting.tap
import com.skt.aladdin.ui.setting.until
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SettingMusicDefaultServiceActivityTest {
    @Before
    fun server() {
        StandInServer.start()
    }

    /** A speaker's music service is shown, and the one picked from the server's list is saved for it. */
    @Test
    fun pickedMusicServiceIsSavedForTheSpeaker() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SettingMusicDefaultServiceActivity::class.java, app.settingMusicDefaultServiceIntent()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvMain)
        // Waits for the server's current choice to be bound into the row's right-hand text.
        until { list.rowOf(SettingMenu.MUSIC_DEFAULT_SERVICE).findViewById<TextView>(R.id.tvRightInfo).text == "Bugs" }

        list.rowOf(SettingMenu.MUSIC_DEFAULT_SERVICE).tap()
        // The choices appear in an AlertDialog, which is why the latest alert dialog is awaited.
        until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // clickOnItem takes a zero-based index, so 1 is the second entry of the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        until {
            StandInServer.store.read("/v1/setting/devices/serviceGroups/MUSIC/defaultSetting", emptyMap())!!.asJsonObject.let {
                // Both fields must match. The ?. calls make a missing field count as a mismatch,
                // so the wait continues.
                it["serviceTypeCode"]?.asString == "SVC_MUSIC_MATE" && it["deviceId"]?.asString == "device-1"
            }
        }
    }
}
