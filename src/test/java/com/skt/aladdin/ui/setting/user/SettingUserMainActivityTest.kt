/*
 * Checks the user settings screen. The delivery row starts the delivery screen. The logout button
 * in the logout row starts the intro screen after a logout request has reached StandInServer's
 * store.
 */
package com.skt.aladdin.ui.setting.user

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.intro.IntroActivity
import com.skt.aladdin.ui.setting.nextStartedScreen
import com.skt.aladdin.ui.setting.tap
import com.skt.aladdin.ui.setting.delivery.main.DeliveryMainActivity
import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.rowOf
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SettingUserMainActivityTest {
    @Before
    fun server() {
        StandInServer.start()
    }

    /** The delivery row opens the delivery addresses; logout tells the server and goes back to the intro. */
    @Test
    fun deliveryRowOpensItsScreenAndLogoutEndsTheSession() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SettingUserMainActivity::class.java, app.settingUserMainIntent()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvMain)

        // rowOf waits until the list has a row of that kind before the tap.
        list.rowOf(SettingMenu.USER_MENU_DELIVERY).tap()
        assertEquals(DeliveryMainActivity::class.java.name, activity.nextStartedScreen())

        // The logout button sits inside its row, so the click goes to that button rather than to
        // the row itself.
        list.rowOf(SettingMenu.USER_MENU_LOGOUT).findViewById<View>(R.id.btnSettingLogout).tap()
        // nextStartedScreen waits for the intro screen to start; the logout request is checked
        // only after that.
        assertEquals(IntroActivity::class.java.name, activity.nextStartedScreen())
        // read returns null until a logout request has been stored.
        assertEquals(true, StandInServer.store.read("/v1/auth/user/logout", emptyMap()) != null)
    }
}
