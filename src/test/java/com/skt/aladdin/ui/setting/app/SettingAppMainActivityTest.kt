/*
 * Checks the app settings screen end to end against StandInServer. It waits for the version row to
 * show the latest-version text and reads the push switch. It then taps the switch and waits until
 * the stored push setting reads N. Finally it taps the row at position 3 and expects the terms
 * screen to start.
 */
package com.skt.aladdin.ui.setting.app

import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.nextStartedScreen
import com.skt.aladdin.ui.setting.row
import com.skt.aladdin.ui.setting.rowOf
import com.skt.aladdin.ui.setting.tap
import com.skt.aladdin.ui.setting.terms.TermsUserMainActivity
import com.skt.aladdin.ui.setting.until
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SettingAppMainActivityTest {
    @Before
    fun server() {
        StandInServer.start()
    }

    /** The app settings show the server's push state and version; the push switch is saved; terms open. */
    @Test
    fun pushSwitchIsSavedAndVersionAndTermsAreShown() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SettingAppMainActivity::class.java, app.settingAppMainIntent()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvMain)
        // This is a lambda rather than a value, so each call looks the row up again and gets the
        // current view after the list rebinds.
        val push = { list.rowOf(SettingMenu.APP_MENU_PUSH).findViewById<CompoundButton>(R.id.swRight) }
        until { list.rowOf(SettingMenu.APP_MENU_VERSION).findViewById<TextView>(R.id.tvVersionInfo).text ==
            app.getString(R.string.setting_app_menu_latest_version) }
        assertEquals(true, push().isChecked)

        // The switch starts checked, so this tap turns it off. tap advances the looper clock first
        // so that the click passes the gate.
        push().tap()
        // The stored body of the push request; its field reads N once the off state has been sent.
        until { StandInServer.store.read("/v1/setting/push", emptyMap())!!.asJsonObject["pushReceiveYesno"].asString == "N" }

        // the third default row is the terms of use
        list.row(3).tap()
        // nextStartedScreen waits for the started activity and consumes its intent.
        assertEquals(TermsUserMainActivity::class.java.name, activity.nextStartedScreen())
    }
}
