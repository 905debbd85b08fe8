/*
 * Opens CjoActivity under Robolectric against StandInServer after a device token is set and the
 * device list is fetched, then waits for the title and both products to load. The list must state
 * the missing delivery address with the customer's name, and tapping a product must start a view
 * of its page.
 */
package com.skt.aladdin.ui.services.shopping

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.click
import com.skt.aladdin.ScreenKit.start
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.services.shopping.cjo.CjoActivity
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** CJ shopping: the products on air from the stand-in, the missing delivery address told in the header, a product's page opened. */
@RunWith(RobolectricTestRunner::class)
class ShoppingOrderTest {
    @Test
    fun productsAreListedAndTheMissingAddressIsTold() {
        StandInServer.start()
        DeviceInfo2.setRefreshToken("device-1")
        // Waiting for one emitted list makes the devices known before the screen opens.
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
        val activity = start(CjoActivity::class.java, Intent(app, CjoActivity::class.java))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        until { activity.title == "CJ shopping" && texts(list).containsAll(listOf("Frying pan", "Kettle")) }
        // the customer signed in but gave this service no delivery address
        until { app.getString(R.string.shopping_need_delivery_address, "Kim") in texts(list) }

        click(list, "Kettle")
        // The page may be started from the activity or from the application context, so both
        // shadows are checked; peek leaves the intent queued.
        val opened = listOf(shadowOf(activity), shadowOf(app))
        until { opened.any { it.peekNextStartedActivity()?.data?.toString() == "https://shop.example/i2" } }
    }
}
