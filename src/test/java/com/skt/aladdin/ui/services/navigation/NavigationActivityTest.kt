/*
 * Exercises the navigation screens under Robolectric against StandInServer. The app's own device
 * and a speaker each get the navigation service and two saved destinations; the speaker also gets
 * a departure. The main screen lists them, and from a speaker the add button opens the destination
 * setting screen, which saves a destination type. The destination and departure setting screens
 * are also built directly: a search term is typed, results from the stored place list are shown,
 * and one is picked. For a departure without address, the pick creates a new place.
 */
package com.skt.aladdin.ui.services.navigation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.navigation.activity.NavigationActivity
import com.skt.aladdin.ui.services.navigation.activity.NavigationActivitySettingDeparture
import com.skt.aladdin.ui.services.navigation.activity.NavigationActivitySettingDestination
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfo
import com.skt.nugumobilebase.helper.DeviceInfo2
import io.reactivex.disposables.CompositeDisposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.time.Duration

/** Navigation: the saved destinations (favourites) from the stand-in are listed under the departure row, for the app and for a speaker; a destination is saved for a speaker; a searched place is found and picked; a departure without address is created from a picked place. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1280dp")
class NavigationActivityTest {
    /**
     * Pumps the main looper in 250 ms steps until condition holds or 15 seconds pass, then asserts
     * it.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Collects the text of every TextView under v, depth first in child order; views that are
     * neither text nor groups give nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun savedDestinationsAreListed() {
        StandInServer.start()
        // An app device (DVC_APP with appDevice true) is used here, and no departure place is
        // stored.
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"phone-1","deviceTypeCode":"DVC_APP",
            "deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"deviceTypeCode":"DVC_APP","appDevice":true,"use":true}}]}""")
        StandInServer.store.set("/v1/setting/menu/services/serviceTypeCodes/SVC_NAVI",
            """{"serviceTypeCode":"SVC_NAVI","serviceTitle":"Navigation","supportAppVersion":"1","supported":"Y","uiType":"LINK"}""")
        StandInServer.store.set("/v1/integration/tmap/destination/places", """{"placeList":[
            {"placeId":"1","placeName":"Home","placeAddress":"1 Main St"},{"placeId":"2","placeName":"Office","placeAddress":"9 Tower Rd"}]}""")
        DeviceInfo2.setRefreshToken("phone-1")
        // The refresh token names the device just stored, and the fetch is awaited before the
        // service is loaded.
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
        ServiceManager.loadService("SVC_NAVI", CompositeDisposable())   // as the service list does before it opens the screen
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, Intent(app, NavigationActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        until { list.childCount == 4 }   // header, departure, two destinations
        val shown = texts(list)
        // Names and addresses of both destinations appear somewhere under the list.
        assertTrue(shown.containsAll(listOf("Home", "1 Main St", "Office", "9 Tower Rd")))
        // The add button is enabled for the app device as well.
        assertTrue(activity.findViewById<View>(R.id.addButton).isEnabled)
    }

    /** A speaker (not the app) with a departure and two saved destinations; the navigation screen opened on it. */
    private fun openOnASpeaker(): NavigationActivity {
        // Every call restarts StandInServer and stores the speaker device, the navigation service,
        // a departure and two destinations.
        StandInServer.start()
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"device-1","deviceTypeCode":"DVC_SPK",
            "deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"deviceTypeCode":"DVC_SPK","use":true}}]}""")
        StandInServer.store.set("/v1/setting/menu/services/serviceTypeCodes/SVC_NAVI",
            """{"serviceTypeCode":"SVC_NAVI","serviceTitle":"Navigation","supportAppVersion":"1","supported":"Y","uiType":"LINK"}""")
        // The departure is stored as a single place object, not as a list.
        StandInServer.store.set("/v1/integration/tmap/start/places", """{"placeId":"0","placeName":"Departure","placeAddress":"5 Start Rd"}""")
        StandInServer.store.set("/v1/integration/tmap/destination/places", """{"placeList":[
            {"placeId":"1","placeName":"Home","placeAddress":"1 Main St"},{"placeId":"2","placeName":"Office","placeAddress":"9 Tower Rd"}]}""")
        DeviceInfo2.setRefreshToken("device-1")
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
        // The service is loaded before the screen is built, as in the app-device test.
        ServiceManager.loadService("SVC_NAVI", CompositeDisposable())
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(NavigationActivity::class.java, Intent(app, NavigationActivity::class.java)).setup().get()
    }

    @Test
    fun aSpeakersSavedDestinationsAreListedUnderItsDeparture() {
        val list = openOnASpeaker().findViewById<RecyclerView>(R.id.recyclerView)
        // The departure address and both destinations must all show in the one list.
        until { texts(list).containsAll(listOf("5 Start Rd", "Home", "1 Main St", "Office", "9 Tower Rd")) }
    }

    @Test
    fun aDestinationIsSavedForASpeaker() {
        val activity = openOnASpeaker()
        // The destination names and route types are stored only now; they are read when the
        // setting screen opens.
        StandInServer.store.set("/v1/integration/tmap/destination/name", """[{"placeName":"School","placeTypeCode":"TMAP_PLC_SCH"}]""")
        StandInServer.store.set("/v1/integration/tmap/destination/routeType", """[{"routeTypeCode":"R1","routeTypeName":"Fastest"}]""")
        val add = activity.findViewById<View>(R.id.addButton)
        until { add.isEnabled }
        add.performClick()
        // The add button starts another activity, which Robolectric records without launching.
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationActivitySettingDestination::class.java.name, next.component!!.className)

        // The destination setting screen is built from the recorded intent, so it gets whatever
        // extras the main screen put in.
        val setting = Robolectric.buildActivity(NavigationActivitySettingDestination::class.java, next).setup().get()
        val names = setting.findViewById<android.widget.Spinner>(R.id.destinationSpinner)
        // The spinner fills from destination/name, which offers a single name.
        until { names.adapter?.count == 1 }
        names.setSelection(0)
        setting.findViewById<View>(R.id.btSave).performClick()
        until { setting.isFinishing }
        // After save, reading destination/places must give an object whose placeTypeCode is
        // TMAP_PLC_SCH, the code of the single name offered.
        val saved = StandInServer.store.read("/v1/integration/tmap/destination/places", emptyMap())!!.asJsonObject
        assertEquals("TMAP_PLC_SCH", saved["placeTypeCode"].asString)
    }

    @Test
    fun aSearchedPlaceIsFoundAndPicked() {
        StandInServer.start()
        StandInServer.store.set("/v1/integration/tmap/destination/name", """[{"placeName":"Home","placeTypeCode":"TMAP_PLC_HOM"},{"placeName":"Office","placeTypeCode":"TMAP_PLC_OFC"}]""")
        StandInServer.store.set("/v1/integration/tmap/destination/routeType", """[{"routeTypeCode":"R1","routeTypeName":"Fastest"}]""")
        // Three places are stored, and only the two named with Station are expected in the results
        // below.
        StandInServer.store.set("/tmap/pois", """[{"name":"Seoul Station","address":"405 Hangang-daero","latitude":37.55,"longitude":126.97},
            {"name":"Busan Station","address":"206 Jungang-daero","latitude":35.11,"longitude":129.04},{"name":"City Hall","address":"110 Sejong-daero","latitude":37.56,"longitude":126.97}]""")
        val app = RuntimeEnvironment.getApplication()
        // The setting screen is built here without any extras from the main screen.
        val activity = Robolectric.buildActivity(NavigationActivitySettingDestination::class.java, Intent(app, NavigationActivitySettingDestination::class.java)).setup().get()
        activity.findViewById<android.widget.EditText>(R.id.etSearchWord).setText("Station")
        activity.findViewById<View>(R.id.menuSearch).performClick()
        val results = activity.findViewById<RecyclerView>(R.id.addressSelectListView)
        // Two rows, one for each place whose name contains Station.
        until { results.childCount == 2 }
        assertTrue(texts(results).containsAll(listOf("Seoul Station", "Busan Station")))

        results.getChildAt(0).performClick()
        // Picking the first result puts its address, 405 Hangang-daero, into the current location
        // text.
        until { activity.findViewById<TextView>(R.id.currentLocationTextView).text.toString() == "405 Hangang-daero" }
    }

    @Test
    fun aDepartureWithoutAddressIsCreatedFromAPickedPlace() {
        StandInServer.start()
        StandInServer.store.set("/tmap/pois", """[{"name":"Seoul Station","address":"405 Hangang-daero","latitude":37.55,"longitude":126.97}]""")
        val app = RuntimeEnvironment.getApplication()
        // The extra is a ResponseTmapPlaceInfo built with no fields, so the departure has no
        // address and no id.
        val intent = Intent(app, NavigationActivitySettingDeparture::class.java).putExtra("placeInfo", ResponseTmapPlaceInfo())
        val activity = Robolectric.buildActivity(NavigationActivitySettingDeparture::class.java, intent).setup().get()
        activity.findViewById<android.widget.EditText>(R.id.etSearchWord).setText("Station")
        activity.findViewById<View>(R.id.menuSearch).performClick()
        val results = activity.findViewById<RecyclerView>(R.id.addressSelectListView)
        until { results.childCount == 1 }
        results.getChildAt(0).performClick()
        val select = activity.findViewById<View>(R.id.selectAddressButton)
        // The select button only becomes usable after the pick, so the test waits for it to be
        // enabled.
        until { select.isEnabled }
        select.performClick()
        // created (POST adds it to the collection), not sent as an update of a place without id
        until { StandInServer.store.read("/v1/integration/tmap/start/places", emptyMap())?.let { it.isJsonArray && "405 Hangang-daero" in it.toString() } == true }
    }
}
