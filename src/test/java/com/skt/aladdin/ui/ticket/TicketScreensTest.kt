/*
 * Walks through the pass screens with the ScreenKit helpers. These are the service list reached
 * from a nugu link, an agent's pass list that needs a selected device, the paged list of bought
 * passes, a service's paged passes under a device header, and the payment page's WebView. Each
 * test seeds only the StandInServer store entries it needs. server keeps the base URL that start
 * returns, so page URLs can be checked in full.
 */
package com.skt.aladdin.ui.ticket

import android.content.Intent
import android.net.Uri
import android.view.View
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.click
import com.skt.aladdin.ScreenKit.nextStarted
import com.skt.aladdin.ScreenKit.start
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.ticket.purchase.TicketPurchaseActivity
import com.skt.aladdin.ui.ticket.purchaselist.TicketPurchaseListActivity
import com.skt.aladdin.ui.ticket.purchaselist.ticketPurchaseIntent
import com.skt.aladdin.ui.ticket.services.TicketServicesActivity
import com.skt.aladdin.ui.ticket.ticketlist.TicketListActivity
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Passes (tickets): by service, by agent, those bought, and the payment page; nothing is bought unless a test records it. */
@RunWith(RobolectricTestRunner::class)
class TicketScreensTest {
    /**
     * Base URL of the server, set before each test and used to build the payment page's expected
     * address.
     */
    private lateinit var server: String

    @Before
    fun server() {
        server = StandInServer.start()
    }

    @Test
    fun servicesFromTheTicketLinkWithNothingBoughtAndACouponRefused() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://nugu_ticket/service_list"))
        // The link must resolve through the manifest to the services screen, not only open it when
        // started directly.
        assertEquals(TicketServicesActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val activity = start(TicketServicesActivity::class.java, link)
        val list = activity.findViewById<ViewGroup>(R.id.rvTicketServices)
        // Two services are listed, and with no purchase the current-use text shows the not-found
        // message.
        until { list.childCount == 2 }
        assertEquals(listOf("FLO passes", "Bugs passes"), texts(list))
        assertEquals(app.getString(R.string.ticket_services_current_use_not_found), activity.findViewById<TextView>(R.id.tvTicketCurrentUse).text)

        click(list, "Bugs passes")
        // Picking a service opens that agent's pass list.
        assertEquals(TicketListActivity::class.java.name, nextStarted(activity)!!.component!!.className)

        until { activity.findViewById<View>(R.id.btnTicketMenuGuide) != null }
        activity.findViewById<Button>(R.id.btnTicketMenuGuide).performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val number = dialog.findViewById<EditText>(R.id.couponNumberEditText)
        // a number of the wrong length cannot be sent
        number.setText("ab12")
        assertFalse(dialog.findViewById<Button>(R.id.registerButton).isEnabled)
        // Lower-case input is shown in upper case, and twelve characters are enough to enable the
        // register button.
        number.setText("abcd1234efgh")
        assertEquals("ABCD1234EFGH", number.text.toString())
        // The click is repeated in each polling round until the server's refusal appears in the
        // error text, since the reply comes back asynchronously.
        until {
            dialog.findViewById<Button>(R.id.registerButton).performClick()
            dialog.findViewById<TextView>(R.id.errorMessageTextView).isShown
        }
        assertEquals("This coupon cannot be used", dialog.findViewById<TextView>(R.id.errorMessageTextView).text)
    }

    @Test
    fun passesOfAnAgentOpenOnlyWithADevice() {
        // Opens the pass list for agent "FLO", whose passes come from the server's data.
        val activity = start(TicketListActivity::class.java, app.ticketListIntent("FLO"))
        val list = activity.findViewById<ViewGroup>(R.id.rvTicketList)
        until { "Music 90 days" in texts(list) }
        assertTrue("Music 30 days" in texts(list))
        // no speaker connected: the pass does not open
        val preference = GlobalContext.get().get<NuguPreference>()
        // With no selected device type, tapping a pass only shows the needs-connection toast and
        // starts nothing.
        preference.selectedDeviceTypeCode = null
        click(list, "Music 30 days")
        assertEquals(app.getString(R.string.common_need_device_connection), ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted(activity))
        preference.selectedDeviceTypeCode = "DVC_SPK"
        click(list, "Music 30 days")
        // With a speaker selected, the pass opens a web page whose web_url starts with the product
        // page for T1; anything after '&' is not checked.
        assertEquals("/v2/ticket/product/view.html?id=T1", nextStarted(activity)!!.data!!.getQueryParameter("web_url")!!.substringBefore('&'))
    }

    @Test
    fun boughtPassesLoadPageByPage() {
        // Builds bought pass n; the pages below hold passes 1 to 6 and pass 7, with totalCount 7.
        val pass = { n: Int -> """{"buyNum": "B$n", "utilzNum": "T$n", "utilzAgent": "FLO", "utilzName": "Bought pass $n", "payPrice": 9900, "utilzBuyStatus": "USED", "utilzAgentName": "FLO"}""" }
        StandInServer.store.set("/v2/buy/buyList/all/1", """{"items": {"list": [${(1..6).joinToString { pass(it) }}], "totalCount": 7}}""")
        StandInServer.store.set("/v2/buy/buyList/all/2", """{"items": {"list": [${pass(7)}], "totalCount": 7}}""")
        val activity = start(TicketPurchaseListActivity::class.java, app.ticketPurchaseIntent())
        val list = activity.findViewById<RecyclerView>(R.id.rvTicketPurchase)
        // the header and the first page, then the second as the list reaches its end; none after the last
        until { list.adapter!!.itemCount == 8 }
        // A further second of looper time gives any extra page request a chance to run; the count
        // staying at 8 shows that nothing is fetched past the last page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(8, list.adapter!!.itemCount)
        assertFalse(activity.findViewById<View>(R.id.layerTicketPurchaseNotFound).isShown)
        click(list, "Bought pass 1")
        // Tapping a bought pass opens its order page, keyed by buyNum B1.
        assertEquals("/v2/ticket/order/view.html?id=B1", nextStarted(activity)!!.data!!.getQueryParameter("web_url"))
    }

    @Test
    fun aServicesPassesLoadTheirLastPageUnderTheDeviceHeader() {
        // One active speaker named "Living room", so the pass list can show a device header.
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"device-1","deviceTypeCode":"DVC_SPK",
            "deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"deviceTypeCode":"DVC_SPK","aliasName":"Living room","use":true}}]}""")
        DeviceInfo2.setRefreshToken("device-1")
        // The device list must have arrived before the screen opens, or there is no device to head
        // the list.
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
        val pass = { n: Int -> """{"utilzNum": "T$n", "utilzName": "Pass $n", "listPrice": 9900, "utilzAgent": "BUGS"}""" }
        // Five passes on page 1 and one on page 2, of totalCount 6.
        StandInServer.store.set("/v2/utilz/utilzList/BUGS/1", """{"items": {"list": [${(1..5).joinToString { pass(it) }}], "totalCount": 6, "utilzAgentName": "Bugs"}}""")
        StandInServer.store.set("/v2/utilz/utilzList/BUGS/2", """{"items": {"list": [${pass(6)}], "totalCount": 6, "utilzAgentName": "Bugs"}}""")
        val activity = start(TicketListActivity::class.java, app.ticketListIntent("BUGS"))
        val list = activity.findViewById<RecyclerView>(R.id.rvTicketList)
        // the device header and the first page, then the last page as the list reaches its end
        until { "Living room" in texts(list) && list.adapter!!.itemCount == 7 }
    }

    @Test
    fun paymentPageLoadsOnlyFromTheBillingServer() {
        // Opens the purchase screen with billing_url set, and returns the URL its WebView last
        // loaded, or null when it loaded none.
        fun loaded(billingUrl: String): String? {
            val intent = Intent(app, TicketPurchaseActivity::class.java).setData(Uri.parse("nugu://nugu_ticket/purchase").buildUpon().appendQueryParameter("billing_url", billingUrl).build())
            val activity = start(TicketPurchaseActivity::class.java, intent)
            return shadowOf(find(activity.window.decorView)).lastLoadedUrl
        }
        // A path is joined to the server's base URL.
        assertEquals("$server/v2/pay/form.html", loaded("/v2/pay/form.html"))
        // a path that moves the page to another host is refused
        assertNull(loaded("@pay.example/form.html"))
    }

    /**
     * Depth-first search for the first WebView. A leaf that is not a WebView fails its ViewGroup
     * cast; runCatching turns that into null, so it is skipped. At the top level, a tree with no
     * WebView throws from first().
     */
    private fun find(view: View): WebView = view as? WebView
        ?: (0 until (view as ViewGroup).childCount).asSequence().mapNotNull { runCatching { find(view.getChildAt(it)) }.getOrNull() }.first()
}
