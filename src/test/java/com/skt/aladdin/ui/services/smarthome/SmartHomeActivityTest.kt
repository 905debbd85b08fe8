/*
 * Exercises the smart home screens under Robolectric against StandInServer, started before every
 * test, whose store supplies devices, groups and partners and records the groups, tokens and
 * settings the screens write. Most tests enter through open, which resolves the service link to
 * SmartHomeActivity and waits for its title, then follow each started intent with nextStarted and
 * build the next screen with start. Popups are answered through confirm. Effects are checked in
 * the store, in the web_url query parameter of a started intent, or in a screen's result code. The
 * tests rely on the store's data: group 1 named Living room, and devices sh-1 and sh-2.
 */
package com.skt.aladdin.ui.services.smarthome

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.skt.aladdin.R
import com.skt.aladdin.applink.AppLinkIntentHelper
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.click
import com.skt.aladdin.ScreenKit.nextStarted
import com.skt.aladdin.ScreenKit.start
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Smart home: the devices and groups screen from its link, a device's page, the empty list, renaming a group, a partner's sign-in, a close request. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SmartHomeActivityTest {
    @Before
    fun server() {
        // Runs before each test, so every screen loads from a started server.
        StandInServer.start()
    }

    private fun open(): SmartHomeActivity {
        // setPackage limits resolution to this app, so the assertion checks its own manifest
        // filter.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://service_detail/smarthome")).setPackage(app.packageName)
        assertEquals(SmartHomeActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // clicks are taken once the service (its title) has come
        return start(SmartHomeActivity::class.java, link).also { until { it.title == "Smart home" } }
    }

    /** Presses the shown popup's positive button. */
    private fun confirm() {
        // A lambda, so every call looks at the latest dialog again. A dialog that is no longer
        // showing yields null, so the wait ends only when a shown dialog has its positive button.
        val button = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.positiveButton) }
        until { button() != null }
        button()!!.performClick()
    }

    @Test
    fun listsGroupsAndDevicesAndOpensADevicePageOnlyWithASpeaker() {
        val screen = open()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        until { "Heater plug" in texts(list) }
        // The expected order: the group section with Living room and the add-group row, then the
        // device section with its devices under their headings.
        assertEquals(listOf(app.getString(R.string.smarthome_group_list), "Living room", "1", app.getString(R.string.smarthome_add_group_2),
            app.getString(R.string.smarthome_group_device_list), "Light", "Desk lamp", "Plug", "Heater plug"), texts(list))

        // Without a token the device page is refused with a toast, which is checked right after
        // the click with no wait.
        DeviceInfo2.setRefreshToken(null)
        click(list, "Heater plug")
        assertEquals(app.getString(R.string.common_need_device_connected), ShadowToast.getTextOfLatestToast())
        DeviceInfo2.setRefreshToken("refresh-token")
        click(list, "Heater plug")
        // The device page is opened through an intent whose web_url parameter holds sh-2's page
        // path.
        assertEquals("/v2/smarthome/device/view.html?id=sh-2", nextStarted(screen)!!.data!!.getQueryParameter("web_url"))
    }

    @Test
    fun aCloseRequestClosesTheScreenWithoutSignIn() {
        // requestAction and requestParam in the link ask the screen to close, so it finishes and
        // starts nothing.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://service_detail/smarthome?requestAction=setting&requestParam=close"))
        val screen = start(SmartHomeActivity::class.java, link.setPackage(app.packageName))
        until { screen.isFinishing }
        assertEquals(null, nextStarted(screen))
    }

    @Test
    fun withoutDevicesOnlyTheEmptyRowShows() {
        // With an empty devices array only the device heading and the empty row remain; the group
        // section is not shown.
        StandInServer.store.set("/v2/nugush/users/me/devices", """{"devices": []}""")
        val list = open().findViewById<RecyclerView>(R.id.recyclerView)
        until { app.getString(R.string.smarthome_device_empty) in texts(list) }
        assertEquals(listOf(app.getString(R.string.smarthome_group_device_list), app.getString(R.string.smarthome_device_empty)), texts(list))
    }

    @Test
    fun aGroupIsRenamedWithAtLeastTwoLetters() {
        // smartHomeGroupDetailIntent(1) opens group 1 directly, and secondIcon starts its setting
        // screen.
        val detail = start(SmartHomeGroupDetailActivity::class.java, app.smartHomeGroupDetailIntent(1))
        detail.findViewById<View>(R.id.secondIcon).performClick()
        val screen = start(SmartHomeGroupSettingActivity::class.java, nextStarted(detail)!!)
        val name = screen.findViewById<EditText>(R.id.nameEdit)
        val save = screen.findViewById<Button>(R.id.addButton)
        until { name.text.toString() == "Living room" }
        // One letter disables saving and Kitchen enables it again. Saving writes the new
        // friendlyName to group 1 and finishes with RESULT_OK.
        name.setText("K")
        until { !save.isEnabled }
        name.setText("Kitchen")
        until { save.isEnabled }
        save.performClick()
        until { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Kitchen", StandInServer.store.read("/v2/nugush/users/me/groups/1", emptyMap())!!.asJsonObject["friendlyName"].asString)
    }

    @Test
    fun aGroupIsCreatedFromAnIconANameAndItsDevices() {
        val home = open()
        until { "Heater plug" in texts(home.findViewById(R.id.recyclerView)) }
        click(home.findViewById(R.id.recyclerView), app.getString(R.string.smarthome_add_group_2))
        val screen = start(SmartHomeGroupSettingActivity::class.java, nextStarted(home)!!)
        // addButton steps a three-page pager: icon, then name, then devices. It stays disabled
        // until the current page's choice is made.
        val next = screen.findViewById<Button>(R.id.addButton)
        val icons = screen.findViewById<GridLayout>(R.id.iconGrid)
        until { icons.childCount == 2 && !next.isEnabled }
        // The second icon is the one whose id is bed, as the saved group shows.
        icons.getChildAt(1).performClick()
        next.performClick()
        screen.findViewById<EditText>(R.id.nameEdit).setText("Bedroom")
        until { next.isEnabled }
        next.performClick()
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        until { pager.currentItem == 2 && "Heater plug" in texts(pager) }
        // The device page is the pager's only RecyclerView child; its child 1 is the row for sh-2.
        val devices = (0 until pager.childCount).map(pager::getChildAt).filterIsInstance<RecyclerView>().single()
        devices.getChildAt(1).findViewById<CheckBox>(R.id.checkBox).performClick()
        next.performClick()
        until { screen.isFinishing }
        // The new group is stored as group 2, beside the existing group 1.
        val group = StandInServer.store.read("/v2/nugush/users/me/groups/2", emptyMap())!!.asJsonObject
        assertEquals(listOf("Bedroom", "bed", "sh-2"), listOf(group["friendlyName"].asString, group["icon"].asJsonObject["id"].asString,
            group["smartHomeDevices"].asJsonArray.single().asJsonObject["smartHomeDeviceId"].asString))
    }

    @Test
    fun aGroupShowsItsDevicesAndIsRemovedAfterAsking() {
        val home = open()
        until { "Heater plug" in texts(home.findViewById(R.id.recyclerView)) }
        click(home.findViewById(R.id.recyclerView), "Living room")
        val screen = start(SmartHomeGroupDetailActivity::class.java, nextStarted(home)!!)
        val rows = screen.findViewById<ViewGroup>(R.id.deviceListLayout)
        until { "Desk lamp" in texts(rows) && "Living room" in texts(screen.findViewById(R.id.titleText)) }
        // The first device row's icon opens the page for sh-1.
        rows.getChildAt(0).findViewById<View>(R.id.iconView).performClick()
        assertEquals("/v2/smarthome/device/view.html?id=sh-1", nextStarted(screen)!!.data!!.getQueryParameter("web_url"))

        // Removal asks first. After confirm, the screen finishes with RESULT_OK and the store's
        // group array is empty.
        shadowOf(screen).clickMenuItem(R.id.actionRemoveGroup)
        confirm()
        until { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(0, StandInServer.store.read("/v2/nugush/users/me/groups", emptyMap())!!.asJsonArray.size())
    }

    @Test
    fun aPartnerSignsInThroughItsPageAndALinkedOneListsItsDevices() {
        DeviceInfo2.setRefreshToken("refresh-token")
        val home = open()
        until { "Heater plug" in texts(home.findViewById(R.id.recyclerView)) }
        home.findViewById<Button>(R.id.newDeviceRegist).performClick()
        until { shadowOf(home).peekNextStartedActivity() != null }
        // The controller is kept, so newIntent can later deliver the sign-in redirect to this same
        // activity.
        val login = Robolectric.buildActivity(SmartHomeLoginActivity::class.java, nextStarted(home)).setup()
        val partners = login.get().findViewById<RecyclerView>(R.id.recyclerView)
        until { "SK smart home" in texts(partners) }

        click(partners, "SK smart home")
        until { shadowOf(login.get()).peekNextStartedActivity() != null }
        // Choosing a partner that is not yet linked starts its sign-in page, carrying the app's
        // state value.
        assertEquals("https://login.smarthome.example/authorize?state=nugu", nextStarted(login.get())!!.data.toString())
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://oauth2result/smart_home")).setPackage(app.packageName)
        assertEquals(SmartHomeLoginActivity::class.java.name, app.packageManager.resolveActivity(back, 0)!!.activityInfo.name)
        // The redirect resolves to SmartHomeLoginActivity, and once it arrives through newIntent
        // the result is already RESULT_OK, checked without waiting.
        login.newIntent(back)
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).resultCode)

        // The second partner is already linked, so choosing it opens its device registration
        // screen.
        click(partners, "Hue")
        val regist = start(SmartHomeDeviceRegistActivity::class.java, nextStarted(login.get())!!)
        val devices = regist.findViewById<RecyclerView>(R.id.recyclerView)
        until { "Hall light" in texts(devices) && "Desk lamp" in texts(devices) }
        // an unregistered device is registered on its page
        click(devices, "Hall light")
        // An unregistered device's web_url carries its partner type and device id.
        assertEquals("/v2/smarthome/device/connect.html?type=CP_HUE&id=hue-3", nextStarted(regist)!!.data!!.getQueryParameter("web_url"))
        // the linked account is disconnected after asking
        devices.getChildAt(0).findViewById<View>(R.id.disconnectTextView).performClick()
        confirm()
        until { regist.isFinishing }
        assertFalse(StandInServer.store.has("/v2/nugush/users/me/service-providers/CP_HUE"))
    }

    @Test
    fun theSmartHomeAppsLinkRegistersItsTokenThroughTheSignInScreen() {
        // The open_page link becomes an intent that still resolves to SmartHomeActivity, which
        // passes it on to the sign-in screen.
        val link = AppLinkIntentHelper.createOpenPageIntent(Uri.parse("nugu://open_page/service_login/smarthome?appLinkToken=token-1&tid=tid-user"))!!
        assertEquals(SmartHomeActivity::class.java.name, app.packageManager.resolveActivity(link.setPackage(app.packageName), 0)!!.activityInfo.name)
        val login = start(SmartHomeLoginActivity::class.java, nextStarted(start(SmartHomeActivity::class.java, link))!!)
        val auth = "/v1/nugush/users/me/content-providers/CP_SMH/tid-auth"
        // The sign-in screen posts the link's token and tid to the tid-auth path and then sets
        // RESULT_OK.
        until { StandInServer.store.has(auth) }
        val sent = StandInServer.store.read(auth, emptyMap())!!.asJsonObject
        assertEquals(listOf("token-1", "tid-user"), listOf(sent["appLinkToken"].asString, sent["tid"].asString))
        until { shadowOf(login).resultCode == Activity.RESULT_OK }
    }

    @Test
    fun theSmartHomePartnersEmergencyNotificationIsSwitched() {
        val sp = "/v2/nugush/users/me/service-providers/CP_SMH"
        // The partner entry, an empty device list and EMERGENCY switched off are stored before the
        // screen loads them.
        StandInServer.store.set(sp, """{"contentProviderTypeCode": "CP_SMH"}""")
        StandInServer.store.set("$sp/devices", """{"registered": [], "unregistered": []}""")
        StandInServer.store.set("$sp/notifications", """{"serviceProviderTypeCode": "CP_SMH", "settings": [{"on": false, "type": "EMERGENCY"}]}""")
        val rows = start(SmartHomeDeviceRegistActivity::class.java, SmartHomeDeviceRegistActivity.createIntent(app, "SK smart home", "CP_SMH"))
            .findViewById<RecyclerView>(R.id.recyclerView)
        // Three rows are awaited: row 1 holds the notification switch and row 2 the link text.
        until { rows.childCount == 3 }
        rows.getChildAt(1).findViewById<CompoundButton>(R.id.notificationSwitch).performClick()
        // Switching on stores on as true for the first setting, after which the link in row 2 is
        // visible.
        until { StandInServer.store.read("$sp/notifications", emptyMap())!!.asJsonObject["settings"].asJsonArray[0].asJsonObject["on"].asBoolean }
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById<View>(R.id.linkText).visibility)
    }

    @Test
    fun aFailedLoadAsksAndLeaves() {
        // An error body for the groups path makes loading fail; the screen asks through a popup
        // and finishes once that popup is confirmed.
        StandInServer.store.set("/v2/nugush/users/me/groups", """{"error": true}""")
        val screen = open()
        confirm()
        until { screen.isFinishing }
    }
}
