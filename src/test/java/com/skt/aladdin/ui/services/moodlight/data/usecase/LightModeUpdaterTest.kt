/*
 * Checks ModeUseCase, taken from Koin, against StandInServer. For a speaker without the SDK or its
 * own light settings, a preset colour and a custom hex colour become push command bodies stored
 * under the device's notification path, and an unparsable custom colour throws before anything is
 * sent. For a local light device, a preset colour is written to the light settings endpoint. await
 * runs each Completable by polling the main looper.
 */
package com.skt.aladdin.ui.services.moodlight.data.usecase

import android.os.Looper
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.settings.DetailItem
import com.skt.aladdin.ui.moodlight.usecase.ModeUseCase
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.network.NetworkClients
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A mood light colour chosen in the app reaches the speaker through the platform's push route (stand-in), or a light's own settings. */
@RunWith(RobolectricTestRunner::class)
class LightModeUpdaterTest {
    /**
     * Returns the first error, or null on completion, but also null when 15 seconds pass with
     * neither, so a null result alone does not prove completion.
     */
    private fun Completable.await(): Throwable? {
        val observer = test()
        val end = System.currentTimeMillis() + 15000
        while (observer.completions() + observer.errorCount() == 0L && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return observer.errors().firstOrNull()
    }

    @Test
    fun chosenColourIsSentAndAMyColourWithoutAColourFails() {
        StandInServer.start()
        val koin = GlobalContext.get()
        // userId is set to the same value as the device's deviceId below.
        koin.get<NuguPreference>().userId = "speaker-1"
        // A speaker without the NUGU SDK and without its own light settings: the colour goes as a push command
        val device = NetworkClients.gson.fromJson("""{"deviceId": "speaker-1", "deviceTypeCode": "DVC_SPK", "nuguSdkUse": false,
            "feature": {"pocId": "speaker.nugu", "deviceTypeCode": "DVC_SPK", "name": "NUGU speaker", "localDevice": false}}""",
            UserDevice::class.java)
        val modes = koin.get<ModeUseCase>()

        assertEquals(null, modes.execute(device, DetailItem.PINK, null).await())
        // This call's outcome is not checked here; the stored commands below show what was sent.
        modes.execute(device, DetailItem.MY_COLOR, "#FF8000").await()
        // The path holds every body sent to it as an array: index 0 is the preset and index 1 the
        // custom colour.
        val sent = StandInServer.store.read("/v1/notification/data/device/speaker-1", emptyMap())!!.asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("change.color", "device.change.color.custom"), sent.map { it["command"].asString })
        // A preset colour travels by its name in param2.
        assertEquals("PINK", sent[0]["param2"].asString)
        // #FF8000 is split into decimal channels, FF to 255, 80 to 128 and 00 to 0, in param1 to
        // param3.
        assertEquals(listOf("255", "128", "0"), listOf("param1", "param2", "param3").map { sent[1][it].asString })

        // An unreadable custom colour is refused before anything is sent
        assertEquals(IllegalArgumentException::class.java,
            runCatching { modes.execute(device, DetailItem.MY_COLOR, "not a colour") }.exceptionOrNull()?.javaClass)
        // runCatching wraps execute, not await, so the exception is thrown while the Completable
        // is built, and the array still holds only the two earlier bodies.
        assertEquals(2, StandInServer.store.read("/v1/notification/data/device/speaker-1", emptyMap())!!.asJsonArray.size())
    }

    @Test
    fun aColourForALightWithNoSettingsYetIsSaved() {
        StandInServer.start()
        // With lightGeneralSettingAvailable false, the light has no stored settings when the
        // colour is chosen.
        StandInServer.store.set("/v1/setting/lights/settings", """{"lightGeneralSettingAvailable":false}""")
        // A light with its own settings on the server, none of them stored yet
        val device = NetworkClients.gson.fromJson("""{"deviceId": "light-1", "deviceTypeCode": "DVC_SPK_NU110", "nuguSdkUse": false,
            "feature": {"pocId": "nugu", "deviceTypeCode": "DVC_SPK_NU110", "name": "NUGU light", "localDevice": true}}""",
            UserDevice::class.java)

        // This device has localDevice true and its own pocId, and afterwards the stored settings
        // must hold color PINK and active true, with active read as a string.
        assertEquals(null, GlobalContext.get().get<ModeUseCase>().execute(device, DetailItem.PINK, null).await())
        val saved = StandInServer.store.read("/v1/setting/lights/settings", emptyMap())!!.asJsonObject
        assertEquals(listOf("PINK", "true"), listOf(saved["color"].asString, saved["active"].asString))
    }
}
