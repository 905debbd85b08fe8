/*
 * Runs CustomerCenterActivity and DeviceManualActivity through ScreenKit helpers against
 * StandInServer, which is restarted before each test. The customer center test checks that its
 * link resolves to the activity, then the menu order, the manual entry and the dial button. The
 * manual test checks which manuals are listed and what tapping one starts.
 */
package com.skt.aladdin.ui.customercenter

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.click
import com.skt.aladdin.ScreenKit.nextStarted
import com.skt.aladdin.ScreenKit.start
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.ui.customercenter.devicemanual.DeviceManualActivity
import com.skt.aladdin.ui.customercenter.devicemanual.deviceManualIntent
import com.skt.aladdin.ui.customercenter.main.CustomerCenterActivity
import com.skt.aladdin.ui.customercenter.main.listIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The customer center from its deep link, and the device manuals it opens. */
@RunWith(RobolectricTestRunner::class)
class CustomerCenterScreensTest {
    @Before
    fun server() {
        StandInServer.start()
    }

    @Test
    fun customerCenterOpensFromItsLinkAndDialsTheCenter() {
        val link = listIntent()
        // The link resolves through the package manager to CustomerCenterActivity before the
        // screen is started with it.
        assertEquals(CustomerCenterActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val activity = start(CustomerCenterActivity::class.java, link)
        val list = activity.findViewById<ViewGroup>(R.id.rvMain)
        // the server names no number (contactUs null): the center's default number is shown
        until { "0000-0000" in texts(list) }
        // The first three rows are the inquiry, inquiry list and manual menu entries, in that
        // order.
        assertEquals(listOf(R.string.customer_menu_inquiry, R.string.customer_menu_inquiry_list, R.string.customer_menu_manual).map(app::getString),
            texts(list).take(3))

        click(list, app.getString(R.string.customer_menu_manual))
        assertEquals(DeviceManualActivity::class.java.name, nextStarted(activity)!!.component!!.className)
        // The number's row is clicked first, then the btnCenterNumber button inside the list. The
        // looper is idled so any work the click posts runs before the started intent is read.
        click(list, "0000-0000")
        list.findViewById<android.view.View>(R.id.btnCenterNumber).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dial = nextStarted(activity)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The shown number loses its dash in the tel: URI, so 0000-0000 dials tel:00000000.
        assertEquals("tel:00000000", dial.data.toString())
    }

    @Test
    fun manualsWithAnAddressAreListedAndOpen() {
        val activity = start(DeviceManualActivity::class.java, app.deviceManualIntent())
        val list = activity.findViewById<ViewGroup>(R.id.rvMain)
        until { list.childCount == 2 }
        // the third manual has no address: it is left out
        assertEquals(listOf("Speaker", "Candle"), texts(list))
        click(list, "Candle")
        val opened = nextStarted(activity)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The manual's address is the VIEW intent's data exactly as given, a bare path.
        assertEquals("/manual/candle.html", opened.data.toString())
        // The click started exactly one intent.
        assertNull(nextStarted(activity))
    }
}
