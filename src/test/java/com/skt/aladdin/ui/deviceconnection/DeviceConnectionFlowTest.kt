/*
 * Walks the speaker connection screens under Robolectric. setUp loads the device features into
 * DeviceFeatureManager, stores the speaker's info and registration replies in StandInServer, and
 * sets Wi-Fi scan results with the speaker's open access point and a protected home network. The
 * main test picks the access point, simulates joining it by setting the connection info and
 * sending a sticky network-state broadcast, enters the home password, and then stores the device
 * list so the flow reaches the complete screen. The other tests follow the ready, help, location,
 * car code and tutorial screens by building each activity from the intent the previous one
 * started. until is the shared wait for all of them.
 */
package com.skt.aladdin.ui.deviceconnection

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.TutorialActivity
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.tutorialIntent
import com.skt.aladdin.ui.home.HomeActivity
import com.skt.aladdin.ui.deviceconnection.ui.complete.DeviceConnectionCompleteActivity
import com.skt.aladdin.ui.deviceconnection.ui.help.DeviceConnectionHelpActivity
import com.skt.aladdin.ui.deviceconnection.ui.location.DeviceConnectionLocationActivity
import com.skt.aladdin.ui.deviceconnection.ui.nuguautootp.DeviceConnectionNuguAutoOtpActivity
import com.skt.aladdin.ui.deviceconnection.ui.ready.DeviceConnectionReadyActivity
import com.skt.aladdin.ui.deviceconnection.ui.ready.deviceConnectionReadyIntent
import com.skt.aladdin.ui.deviceconnection.ui.search.DeviceConnectionSearchActivity
import com.skt.aladdin.ui.deviceconnection.ui.wifi.DeviceConnectionSelectWifiActivity
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.devicefeature.DeviceFeatureManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import standin.StandInServer
import java.time.Duration

/**
 * A speaker found by its access point, joined, and handed the home Wi-Fi through the connection
 * screens; the stand-in server plays the platform and the speaker.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceConnectionFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Started before each test, ahead of the store writes below that it serves.
        StandInServer.start()
        // Written before any screen reads them, because screens take the signed-in user and key
        // from the Koin preference.
        GlobalContext.get().get<NuguPreference>().run {
            userId = "user-1"
            nuguDeviceEncryptKey = "access-token"
        }
        // the platform's device features: a speaker set up over its own access point "NUGU_" + 4 characters
        StandInServer.store.set("/v1/auth/app/poc", """{"content":[{"pocId":"speaker","deviceTypeCode":"DVC_SPK","name":"NUGU",
            "localDevice":true,"aliasName":"NUGU","prefix":"NUGU","connectionMode":"WIFI","needWifiSetting":true,"use":true,"uniqueIdLength":4},
            {"pocId":"nemo","deviceTypeCode":"DVC_SPK_NU300","name":"NUGU nemo","localDevice":true,"connectionMode":"WIFI","use":true},
            {"pocId":"auto","deviceTypeCode":"DVC_AUTO","name":"NUGU auto","localDevice":false,"connectionMode":"AUTO_OTP","auto":true,"use":true}]}""")
        // Waits for the single emission, so every screen finds the speaker feature already loaded.
        DeviceFeatureManager.requestDeviceFeatures().test().let { features -> until { features.valueCount() == 1 } }
        // The serial AB12 matches the suffix of the access point the test joins.
        StandInServer.store.set("/device/info", """{"deviceTypeCode":"DVC_SPK","device":{"deviceSerialNumber":"AB12","version":"1916"}}""")
        // device-9 is the id that the device list stored later in the flow names.
        StandInServer.store.set("/v1/auth/devices", """{"deviceId":"device-9","deviceRefreshToken":"device-token","code":"auth-code"}""")
        // An open access point at -40 dBm and a WPA2 network at -50 dBm, both on 2412 MHz.
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(
            ShadowScanResult.newInstance("NUGU_AB12", "02:00:00:00:00:01", "[ESS]", -40, 2412),
            ShadowScanResult.newInstance("home", "02:00:00:00:00:02", "[WPA2-PSK-CCMP]", -50, 2412)))
    }

    /**
     * Checks once before idling, so a condition that is already met costs nothing. Each pass
     * advances the looper clock 250 ms, which runs delayed tasks, then sleeps 20 ms of real time
     * for background threads. After 20 real seconds the assertion fails.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        var met = condition()
        while (!met && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
            met = condition()
        }
        assertTrue(met)
    }

    /**
     * Searches only the child views currently laid out, so a row scrolled off screen is not found;
     * null when none match.
     */
    private fun RecyclerView.row(text: String): View? = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { row -> row.findViewsWithText(text) }

    /**
     * Matching is on contained text, ignoring case, so a row whose text merely includes the string
     * also counts.
     */
    private fun View.findViewsWithText(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    @Test
    fun speakerJoinsTheHomeWifiThroughTheScreens() {
        // The device type code selects which feature the search screen looks for.
        val search = Robolectric.buildActivity(DeviceConnectionSearchActivity::class.java,
            Intent(app, DeviceConnectionSearchActivity::class.java).putExtra("extra_device_type_code", "DVC_SPK")).setup().get()
        val devices = search.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the scan results are listed.
        until { devices.row("NUGU_AB12") != null }
        devices.row("NUGU_AB12")!!.performClick()
        // the connection goes on only once the phone is on the speaker's access point
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        // Two seconds of looper time have passed without any screen being started.
        assertNull(shadowOf(app).peekNextStartedActivity())
        // Set before the broadcast, so a receiver that asks WifiManager for the current network
        // sees the speaker's access point.
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("NUGU_AB12") })
        // Sticky, so a receiver that registers after the send still gets the connected state.
        app.sendStickyBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)))
        var next: Intent? = null
        // Keeps the started intent, so the next screen can be built from it with its extras.
        until { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(DeviceConnectionSelectWifiActivity::class.java.name, next!!.component!!.className)

        val wifi = Robolectric.buildActivity(DeviceConnectionSelectWifiActivity::class.java, next).setup().get()
        val networks = wifi.findViewById<RecyclerView>(R.id.recyclerView)
        until { networks.row("home") != null }
        // The speaker's own access point is not offered as a home network.
        assertEquals(null, networks.row("NUGU_AB12"))
        networks.row("home")!!.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // an empty password is refused: the dialog cannot be confirmed
        assertFalse(dialog.findViewById<View>(R.id.positiveButton).isEnabled)
        dialog.findViewById<EditText>(R.id.passwordEditText).setText("secret12")
        // Lets work posted by the text change run before the click.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<View>(R.id.positiveButton).performClick()

        // the speaker gets the settings, joins the home network and registers there
        until { StandInServer.store.read("/device/wifi_secure", emptyMap()) != null }
        // The user's device list now names device-9 as active on the home network.
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"device-9","deviceTypeCode":"DVC_SPK",
            "deviceUniqueId":"AB12","deviceWifiSsid":"home","deviceActiveYesno":"Y","nuguSdkUse":false,
            "feature":{"pocId":"speaker","deviceTypeCode":"DVC_SPK","name":"NUGU","localDevice":true,"use":true}}]}""")
        until { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(DeviceConnectionCompleteActivity::class.java.name, next!!.component!!.className)
    }

    /** The ready screen's help button opens the help (its animation loads from the app's assets), its next button the location gate. */
    @Test
    fun readyScreenOpensHelpAndLocation() {
        // DVC_SPK_NU300 selects the ready screen for that speaker type.
        val ready = Robolectric.buildActivity(DeviceConnectionReadyActivity::class.java, app.deviceConnectionReadyIntent("DVC_SPK_NU300")).setup().get()
        ready.findViewById<View>(R.id.helpButton).performClick()
        var next: Intent? = null
        until { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(DeviceConnectionHelpActivity::class.java.name, next!!.component!!.className)
        val help = Robolectric.buildActivity(DeviceConnectionHelpActivity::class.java, next).setup().get()
        // A non-null composition means the animation was loaded.
        until { help.findViewById<LottieAnimationView>(R.id.deviceImageView).composition != null }

        // The ready screen is still alive after opening help, so its next button can still be
        // pressed.
        ready.findViewById<View>(R.id.nextButton).performClick()
        until { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(DeviceConnectionLocationActivity::class.java.name, next!!.component!!.className)
        val location = Robolectric.buildActivity(DeviceConnectionLocationActivity::class.java, next).setup().get()
        // The location screen requests fine location as soon as it is set up.
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(location).lastRequestedPermission.requestedPermissions)
    }

    /** In a split screen the location gate scrolls as a whole and, having turned the soft layer off, is not drawn in software. */
    @Test
    fun locationScreenInSplitScreenKeepsItsSoftLayerOff() {
        // Only created here, so multi-window mode is already set when start and resume run.
        val screen = Robolectric.buildActivity(DeviceConnectionLocationActivity::class.java).create()
        shadowOf(screen.get()).setInMultiWindowMode(true)
        val location = screen.start().postCreate(null).resume().visible().get()
        val scroll = location.findViewById<View>(com.skt.nugumobilebase.R.id.scroll_view)
        // LAYER_TYPE_NONE: the scroll view is not drawn through a software layer.
        assertEquals(View.LAYER_TYPE_NONE, scroll.layerType)
    }

    /** NUGU auto: the code that the car shows, typed on the OTP screen, registers it; the complete screen selects it. */
    @Test
    fun nuguAutoConnectsWithItsCode() {
        // A pending code 123456 for the DVC_AUTO device car-1.
        StandInServer.store.set("/v1/auth/oauth/device/app", """[{"userCode":"123456","deviceTypeCode":"DVC_AUTO","deviceUniqueId":"car-1"}]""")
        val ready = Robolectric.buildActivity(DeviceConnectionReadyActivity::class.java, app.deviceConnectionReadyIntent("DVC_AUTO")).setup().get()
        // Waits for the animation to load before pressing next.
        until { ready.findViewById<LottieAnimationView>(R.id.deviceImageView).composition != null }
        ready.findViewById<View>(R.id.nextButton).performClick()
        var next: Intent? = null
        until { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        val otp = Robolectric.buildActivity(DeviceConnectionNuguAutoOtpActivity::class.java, next).setup().get()
        otp.findViewById<EditText>(R.id.etTmapForCarOtp).setText("123456")
        otp.findViewById<View>(R.id.btnTmapForCarConnect).performClick()
        until { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(DeviceConnectionCompleteActivity::class.java.name, next!!.component!!.className)
        // Subscribed before the complete screen is built, so values emitted while it starts are
        // recorded.
        val selected = DeviceManager.selectedDevice.test()
        Robolectric.buildActivity(DeviceConnectionCompleteActivity::class.java, next).setup()
        // The selected id joins the device type code and the unique id: DVC_AUTO, a hyphen, car-1.
        until { selected.values().lastOrNull()?.value?.deviceId == "DVC_AUTO-car-1" }
    }

    /** The tutorial's start button leads home. */
    @Test
    fun tutorialStartLeadsHome() {
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, app.tutorialIntent()).setup().get()
        tutorial.findViewById<View>(R.id.startButton).performClick()
        // Passes as soon as the next started activity is HomeActivity; until fails the test
        // otherwise.
        until { shadowOf(app).nextStartedActivity?.component?.className == HomeActivity::class.java.name }
    }
}
