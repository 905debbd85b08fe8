/*
 * Walks the BBQ and Domino's ordering screens with ScreenKit's helpers. The main screen's "my
 * menu" card opens a picker, a menu is added there, and saving writes it to StandInServer's store
 * and finishes the picker with RESULT_OK. The @Before method fetches the device list once so every
 * screen sees device-1. Each picker first receives the saved-menu answer, which replaces the
 * selection and disables saving, so the tests wait for that before adding anything. Clicks go
 * through clickIn, which first moves the clock past the views' double-click gate.
 */
package com.skt.aladdin.ui.services.food

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.click
import com.skt.aladdin.ScreenKit.start
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.services.food.bbq.BbqActivity
import com.skt.aladdin.ui.services.food.bbq.BbqMenuSelectActivity
import com.skt.aladdin.ui.services.food.bbq.BbqMenuSelectFragment
import com.skt.aladdin.ui.services.food.domino.DominoActivity
import com.skt.aladdin.ui.services.food.domino.DominoMenuFragment
import com.skt.aladdin.ui.services.food.domino.DominoMenuSelectActivity
import com.skt.aladdin.ui.setting.delivery.detail.DeliveryDetailActivity
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/** BBQ and Domino's: the service's main menus, the menu picker, the picked menu saved on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FoodOrderTest {
    @Before
    fun server() {
        StandInServer.start()
        DeviceInfo2.setRefreshToken("device-1")
        // Waits for DeviceManager's single fetch result, so screens opened afterwards read the
        // loaded device list.
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
    }

    /** Opens the picker from the main screen's "my menu" card. */
    private fun <T : Activity> openPicker(main: Activity, title: String, newMenu: String, picker: Class<T>): T {
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for both the title and the new-menu text, so the card list is bound before click
        // searches it for the card's description.
        until { main.title == title && newMenu in texts(list) }
        click(list, app.getString(R.string.food_add_my_menu_description))
        // Read without polling, so the picker intent must already be queued by the time click
        // returns.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(picker.name, intent.component!!.className)
        return start(picker, intent)
    }

    private fun row(list: ViewGroup, text: String): View {
        // Searches only the attached children, so the row must be laid out. first on the next line
        // cannot throw once this wait has passed.
        until { (0 until list.childCount).any { text in texts(list.getChildAt(it)) } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    /** Clicks a view of [row] once the clock has passed the views' double-click gate. */
    private fun clickIn(row: View, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        row.findViewById<View>(id).performClick()
    }

    private fun assertSaved(picker: Activity) {
        // The result code is read from the activity's shadow, which holds what setResult recorded
        // before finishing.
        until { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
    }

    @Test
    fun bbqPickedMenuIsSavedAsMyMenu() {
        val main = start(BbqActivity::class.java, Intent(app, BbqActivity::class.java))
        val picker = openPicker(main, "BBQ", "New chicken", BbqMenuSelectActivity::class.java)
        val menus = picker.supportFragmentManager.fragments.filterIsInstance<BbqMenuSelectFragment>().single().requireView() as ViewGroup
        // Makes sure the menus are listed before the wait on the save button below.
        row(menus, "Spicy chicken")
        // the saved menu's answer (none) replaces the selection and disables saving: pick after it
        until { !picker.findViewById<View>(R.id.saveButton).isEnabled }
        clickIn(row(menus, "Golden chicken"), R.id.addToMyMenuTextView)
        until { "Golden chicken" in texts(picker.findViewById(R.id.selectedLinearLayout)) }
        clickIn(picker.window.decorView, R.id.saveButton)
        // The store holds the array last sent to mymenus. A size of 1 means exactly one menu was
        // saved, and its id b1 is the Golden chicken used in the next test's seed.
        until { StandInServer.store.read("/v1/integration/commerce/products/mymenus", emptyMap())!!.asJsonArray.size() == 1 }
        assertEquals("b1", StandInServer.store.read("/v1/integration/commerce/products/mymenus", emptyMap())!!.asJsonArray[0].asJsonObject["deliveryProductId"].asString)
        assertSaved(picker)

        // the header's delivery guide opens this service's delivery settings
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        until { app.getString(R.string.food_complete_delivery_address) in texts(list) }
        // clickIn searches the whole list for the guide layout, so it finds the header's guide
        // wherever that row is bound.
        clickIn(list, R.id.serviceGuideLayout)
        until { shadowOf(app).peekNextStartedActivity() != null }
        // Resolving through the package manager handles an intent aimed at an activity alias.
        // targetActivity names the real class, and name is used when the intent points at the
        // class directly.
        val settings = app.packageManager.resolveActivity(shadowOf(app).nextStartedActivity, 0)!!.activityInfo
        assertEquals(DeliveryDetailActivity::class.java.name, settings.targetActivity ?: settings.name)
    }

    @Test
    fun bbqClearedMenuDeletesTheSavedOne() {
        // A saved Golden chicken for the picker to load, so it shows in the selected strip before
        // it is deleted.
        StandInServer.store.set("/v1/integration/commerce/products/mymenus", """[{"contentsProviderTypeCode": "CP_BBQ", "deliveryProductId": "b1",
            "productName": "Golden chicken", "productPrice": "18000"}]""")
        val picker = start(BbqMenuSelectActivity::class.java, Intent(app, BbqMenuSelectActivity::class.java))
        until { "Golden chicken" in texts(picker.findViewById(R.id.selectedLinearLayout)) }
        clickIn(picker.window.decorView, R.id.delImageView)
        // GONE marks the selection as empty before saving.
        until { picker.findViewById<View>(R.id.selectedLinearLayout).visibility == View.GONE }
        clickIn(picker.window.decorView, R.id.saveButton)
        // Saving an empty selection leaves an empty array in the store, which the test takes as
        // the saved menu being deleted.
        until { StandInServer.store.read("/v1/integration/commerce/products/mymenus", emptyMap())!!.asJsonArray.size() == 0 }
        assertSaved(picker)
    }

    @Test
    fun dominoCartIsSavedOnlyWithAPizza() {
        val picker = openPicker(start(DominoActivity::class.java, Intent(app, DominoActivity::class.java)), "Domino's", "New pizza", DominoMenuSelectActivity::class.java)
        // Finds a tab's fragment by its tabType argument. As the add calls below show, C0100 holds
        // the pizzas and C0200 the sides.
        fun tab(code: String) = picker.supportFragmentManager.fragments.filterIsInstance<DominoMenuFragment>()
            .first { it.arguments?.getString("tabType") == code }.requireView() as ViewGroup
        // Both tabs must exist before tab() is used, since first throws when no fragment matches.
        until { picker.supportFragmentManager.fragments.filterIsInstance<DominoMenuFragment>().size == 2 }
        fun add(code: String, name: String) {
            // Expands the row before clicking its add button, and looks the row up afresh for each
            // click.
            clickIn(row(tab(code), name), R.id.expandImageView)
            clickIn(row(tab(code), name), R.id.addToMyMenuTextView)
        }

        // the saved menu's answer (none) replaces the selection and disables saving: add after it
        until { !picker.findViewById<View>(R.id.saveButton).isEnabled }
        // a cart of sides alone is refused
        add("C0200", "Wings")
        // The strip becomes visible once Wings is in the cart, so the save that follows sees a
        // cart with sides only.
        until { picker.findViewById<View>(R.id.selectedLinearLayout).visibility == View.VISIBLE }
        clickIn(picker.window.decorView, R.id.saveButton)
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.food_no_selected_pizza) }

        add("C0100", "Cheese pizza")
        clickIn(picker.window.decorView, R.id.saveButton)
        until { StandInServer.store.read("/v1/integration/commerce/mymenus", emptyMap())!!.asJsonObject["myMenuList"].asJsonArray.size() == 2 }
        val saved = StandInServer.store.read("/v1/integration/commerce/mymenus", emptyMap())!!.asJsonObject["myMenuList"].asJsonArray
        // The saved order is s1 then p1, the order the items were added: side first, then pizza.
        assertEquals(listOf("s1", "p1"), saved.map { it.asJsonObject["productId"].asString })
        assertSaved(picker)
    }
}
