/*
 * Builds HomeActivity under Robolectric with StandInServer seeded, then checks the home sections,
 * the drawer's menu panel, the device selector and the text command box. Network results arrive
 * asynchronously, so each check waits through waitFor. Home may start the device chooser first, so
 * started screens are found by draining Robolectric's started-activity queue and searching it
 * rather than by taking a single intent. Tests that depend on the selected device fetch the device
 * list through DeviceManager first.
 */
package com.skt.aladdin.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.home.card.HomeSectionType
import com.skt.aladdin.ui.purchase.PurchaseListActivity
import com.skt.aladdin.ui.setting.main.SettingMainActivity
import com.skt.nugumobilebase.helper.DeviceInfo2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The home screen as the app opens it: its sections from the server, the drawer with the menu panel. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    companion object {
        /**
         * Started once for the class. Tests then reseed only the paths they change, through the
         * store.
         */
        @BeforeClass @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /**
     * Polls for up to 15 seconds. Each pass, idleFor moves the paused main looper's clock forward
     * 20 ms, so delayed posts and animations come due. The final assertTrue evaluates the
     * condition once more, so a timeout fails the test, and a condition with side effects runs one
     * extra time.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    @Test
    fun homeShowsItsCardsAndTheMenuPanelOpensSettings() {
        // A single THEME card, which is what puts THEME_CARD_TYPE between the weather and policy
        // sections.
        StandInServer.store.set("/v1/setting/home/v2", """{"cards":[{"homeCardId":"c1","homeCardType":"THEME","title":"Good morning","content":"weather"}]}""")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(HomeActivity::class.java, app.homeIntent()).setup().get()

        // Sections in the adapter's order: popular, weather, the server's cards, the policy last.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Four sections are expected, so waiting for at least four lets the whole list arrive
        // before the comparison.
        waitFor { (list.adapter?.itemCount ?: 0) >= 4 }
        val types = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }
        assertEquals(
            listOf(HomeSectionType.POPULAR, HomeSectionType.WEATHER, HomeSectionType.THEME_CARD_TYPE, HomeSectionType.POLICY).map { it.viewType },
            types
        )

        // The toolbar's navigation button opens the drawer holding the menu panel.
        val toolbar = activity.appBarLayout!!.toolbar
        (Toolbar::class.java.getDeclaredField("mNavButtonView").apply { isAccessible = true }.get(toolbar) as View).performClick()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerView)
        // The drawer slides as it is drawn; computeScroll is the step a draw pass takes.
        waitFor { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }

        activity.findViewById<View>(R.id.settingsButton).performClick()
        // Home may have opened the device chooser first (no device selected); the settings screen follows.
        val started = mutableListOf<String?>()
        waitFor {
            // nextStartedActivity removes each intent it returns and gives null once the queue is
            // empty, so generateSequence drains the queue. The names are kept in started because
            // drained intents are gone on the next pass.
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { started += it.component?.className }
            SettingMainActivity::class.java.name in started
        }
    }

    @Test
    fun deviceControllerSendsATypedCommandToTheSelectedDevice() {
        // Watched once the fetch has selected, not before: another test may have left another device selected.
        DeviceManager.fetchDeviceList().test().also { fetched -> waitFor { fetched.valueCount() == 1 } }
        val selected = DeviceManager.selectedDevice.test()
        // selectedDevice emits wrapped values, so the wait skips emissions whose value is still
        // null.
        waitFor { selected.values().lastOrNull()?.value != null }
        val device = selected.values().last().value!!
        val activity = Robolectric.buildActivity(HomeActivity::class.java, RuntimeEnvironment.getApplication().homeIntent()).setup().get()
        // Home is ready for a command once its selector shows the selected device's nickname.
        waitFor { activity.findViewById<TextView>(R.id.btnDeviceSelect).text == device.deviceNickName }

        activity.findViewById<EditText>(R.id.etTextCommand).apply {
            setText("turn on the light")
            // The send action on the field is what submits the command; no button is pressed.
            onEditorAction(EditorInfo.IME_ACTION_SEND)
        }
        // The stored body for the text command path is searched as a string for the typed words.
        waitFor { StandInServer.store.read("/v1/integration/command/text", emptyMap()).toString().contains("turn on the light") }
    }

    /**
     * setup creates, starts and resumes the activity before a test touches its views.
     */
    private fun startHome() = Robolectric.buildActivity(HomeActivity::class.java, RuntimeEnvironment.getApplication().homeIntent()).setup().get()

    /** The intents that [activity] has started so far (home may start the device chooser first). */
    private fun startedBy(activity: HomeActivity): () -> List<Intent> {
        val all = mutableListOf<Intent>()
        // Each call drains the queue into the same list and returns that list, so intents seen on
        // earlier polls are kept.
        return { all.apply { addAll(generateSequence { shadowOf(activity).nextStartedActivity }) } }
    }

    @Test
    fun menuPanelPurchaseListButtonOpensThePurchaseList() {
        val activity = startHome()
        val menu = activity.findViewById<RecyclerView>(R.id.rvMenuPanel)
        // The menu panel binds its rows asynchronously, so the button is looked up within the
        // panel on each pass.
        waitFor { menu.findViewById<View>(R.id.purchaseListButton) != null }
        menu.findViewById<View>(R.id.purchaseListButton).performClick()
        val started = startedBy(activity)
        waitFor { started().any { it.component?.className == PurchaseListActivity::class.java.name } }
    }

    @Test
    fun menuPanelFavouriteRowOpensItsLink() {
        val activity = startHome()
        val menu = activity.findViewById<RecyclerView>(R.id.rvMenuPanel)
        // The favourite from the stand-in's menu (seed.json: /v1/setting/menu).
        val row = { (0 until menu.childCount).map(menu::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tvFavoriteTitle)?.text == "Weather" } }
        waitFor { row() != null }
        row()!!.performClick()
        val started = startedBy(activity)
        // The row's link arrives as the data URI of a started intent and is matched against the
        // seeded URL.
        waitFor { started().any { it.data == Uri.parse("https://weather.example/today") } }
    }

    @Test
    fun deviceControllerPopupSelectsTheSecondDevice() {
        // Two speakers (the seed's second device is a phone, which the device list leaves out).
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[
            {"deviceId":"device-1","deviceTypeCode":"DVC_SPK","deviceUniqueId":"AA:BB:CC:01","deviceNickName":"Living room","deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"pocId":"nugu","deviceTypeCode":"DVC_SPK","localDevice":true,"use":true}},
            {"deviceId":"device-3","deviceTypeCode":"DVC_SPK","deviceUniqueId":"AA:BB:CC:03","deviceNickName":"Bedroom","deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"pocId":"nugu","deviceTypeCode":"DVC_SPK","localDevice":true,"use":true}}]}""")
        // With device-1 as the refresh token, the selector is expected to start on Living room.
        DeviceInfo2.setRefreshToken("device-1")
        DeviceManager.fetchDeviceList().test().also { fetched -> waitFor { fetched.valueCount() == 1 } }
        val activity = startHome()
        val name = activity.findViewById<TextView>(R.id.btnDeviceSelect)
        waitFor { name.text == "Living room" }

        name.performClick()
        // The selector opens a PopupWindow. Robolectric's application shadow keeps the latest one,
        // and its content holds the list.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.listSelect)
        // A view holder at position 1 means both rows are bound.
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        // Each row names its device and where it is (the speaker's unique id).
        listOf("Living room" to "AA:BB:CC:01", "Bedroom" to "AA:BB:CC:03").forEachIndexed { i, (alias, location) ->
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.deviceNameTextView).text.toString()
            // The row text is the failure message, so a mismatch shows what the row held.
            assertTrue(row, alias in row && location in row)
        }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { name.text == "Bedroom" }
    }
}
