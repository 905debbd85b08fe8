/*
 * Opens PurchaseListActivity for a category against StandInServer's orders answer. One test reads
 * the listed orders and opens one of them. The other test replaces the answer with an empty page
 * and checks the not-found state and the category label.
 */
package com.skt.aladdin.ui.purchase

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.click
import com.skt.aladdin.ScreenKit.nextStarted
import com.skt.aladdin.ScreenKit.start
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Orders of the shopping and food services, and the empty answer. */
@RunWith(RobolectricTestRunner::class)
class PurchaseListActivityTest {
    /**
     * Runs before each test, so the empty-orders test seeds its answer after this start.
     */
    @Before
    fun server() {
        StandInServer.start()
    }

    @Test
    fun ordersAreListedAndOpenTheirPage() {
        val activity = start(PurchaseListActivity::class.java, app.purchaseListIntent(PurchaseCategory.ALL))
        val list = activity.findViewById<ViewGroup>(R.id.rvPurchase)
        until { "Pizza" in texts(list) }
        assertTrue("Coffee beans" in texts(list))
        // The category passed in the intent sets the label; ALL gives the all-orders string.
        assertEquals(app.getString(R.string.purchase_list_category_all), activity.findViewById<TextView>(R.id.tvPurchaseCategory).text)
        click(list, "Coffee beans")
        // Tapping an order opens a screen whose data URI carries the order's page path in web_url.
        assertEquals("/v2/order/CP_11ST/view.html?id=O1", nextStarted(activity)!!.data!!.getQueryParameter("web_url"))
    }

    @Test
    fun noOrdersShowTheNotFoundView() {
        // An empty content list with totalElements 0 is the empty answer.
        StandInServer.store.set("/v1/integration/commerce/orders/v2", """{"content": [], "number": 1, "totalElements": 0}""")
        val activity = start(PurchaseListActivity::class.java, app.purchaseListIntent(PurchaseCategory.BBQ))
        // the empty answer shows the not-found layer and hides the list (two steps of the screen)
        until {
            activity.findViewById<View>(R.id.layerPurchaseNotFound).visibility == View.VISIBLE &&
                activity.findViewById<View>(R.id.rvPurchase).visibility == View.GONE
        }
        // The label still follows the requested BBQ category when no orders come back.
        assertEquals(app.getString(R.string.purchase_list_category_bbq), activity.findViewById<TextView>(R.id.tvPurchaseCategory).text)
    }
}
