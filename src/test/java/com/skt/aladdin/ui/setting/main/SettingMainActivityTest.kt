/*
 * Checks that the settings menu's first row starts the user settings and its third row starts the
 * app settings. It uses the shared row, tap and nextStartedScreen helpers, and starts no server.
 */
package com.skt.aladdin.ui.setting.main

import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.setting.nextStartedScreen
import com.skt.aladdin.ui.setting.app.SettingAppMainActivity
import com.skt.aladdin.ui.setting.row
import com.skt.aladdin.ui.setting.tap
import com.skt.aladdin.ui.setting.user.SettingUserMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingMainActivityTest {
    /** The settings menu opens the user and app settings from their rows. */
    @Test
    fun menuRowsOpenTheirSettings() {
        val activity = Robolectric.buildActivity(SettingMainActivity::class.java, RuntimeEnvironment.getApplication().settingMainIntent()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvMain)
        // row scrolls to the position and waits for its holder before the tap.
        list.row(0).tap()
        // nextStartedScreen removes the intent it reads, so the next check only sees what the
        // second click started.
        assertEquals(SettingUserMainActivity::class.java.name, activity.nextStartedScreen())
        // Position 2 is the app settings row; position 1 is never tapped.
        list.row(2).tap()
        assertEquals(SettingAppMainActivity::class.java.name, activity.nextStartedScreen())
    }
}
