/*
 * Drives SpeakerRepository.connectWifi against StandInServer and checks the JSON body that the
 * server stored for the Wi-Fi path. Each test signs a user in through the Koin-held NuguPreference
 * when it needs one, calls connect with a firmware number, then reads the body back with sent.
 * Firmware 1800 lands on /device/wifi with readable settings, while 1916 lands on
 * /device/wifi_secure with encrypted ones. A call with no signed-in user fails with
 * AuthFailedException, and nothing is stored.
 */
package com.skt.aladdin.ui.deviceconnection.network

import android.os.Looper
import com.google.gson.JsonObject
import com.skt.aladdin.ui.deviceconnection.data.ApAppInfo
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.common.AuthFailedException
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The speaker's own access point (the stand-in device): the Wi-Fi settings that the app sends it. */
@RunWith(RobolectricTestRunner::class)
class SpeakerRepositoryTest {
    companion object {
        /**
         * Started once for the class, before any test calls the repository.
         */
        @BeforeClass @JvmStatic
        fun server() { StandInServer.start() }
    }

    /**
     * Blocks for up to 15 seconds until the Single emits or fails. Under Robolectric's paused
     * looper, work posted to the main looper runs only when the looper is idled, so each pass
     * idles it. The first error is rethrown, and on a timeout first() throws
     * NoSuchElementException.
     */
    private fun <T> Single<T>.await(): T {
        val observer = test()
        val end = System.currentTimeMillis() + 15000
        while (observer.valueCount() + observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        observer.errors().firstOrNull()?.let { throw it }
        return observer.values().first()
    }

    /**
     * The assertions show the first argument arriving as the ssid and "secret" arriving as the
     * password.
     */
    private val home = ApAppInfo.WifiInfo("home", "00:11:22:33:44:55", null, null, null, "secret", false, "[WPA2-PSK]")

    private fun connect(firmware: Int) = SpeakerRepository.connectWifi(
        "device-1", "device-token", "auth-code", firmware, home, ApAppInfo.ModeType.CONNECTION, "refresh"
    ).await()

    private fun sent(path: String) = StandInServer.store.read(path, emptyMap()) as JsonObject

    private fun signIn() = GlobalContext.get().get<NuguPreference>().run {
        userId = "user-1"
        nuguDeviceEncryptKey = "access-token"
    }

    @Test
    fun wifiSettingsReachTheSpeaker() {
        signIn()
        connect(firmware = 1800)
        val body = sent("/device/wifi")
        assertEquals("home", body.getAsJsonObject("wifiInfo")["ssid"].asString)
        assertEquals("secret", body.getAsJsonObject("wifiInfo")["password"].asString)
        assertEquals("user-1", body["userId"].asString)
        assertEquals(false, body["encrypted"].asBoolean)
    }

    @Test
    fun newerFirmwareGetsTheSettingsEncrypted() {
        signIn()
        connect(firmware = 1916)
        val body = sent("/device/wifi_secure")
        assertNotEquals("home", body.getAsJsonObject("wifiInfo")["ssid"].asString)
        assertEquals(true, body["encrypted"].asBoolean)
    }

    @Test
    fun nothingIsSentWithoutASignedInUser() {
        // Seeding the path with an empty object lets the size check of 0 show that no request body
        // replaced it.
        StandInServer.store.set("/device/wifi", "{}")
        assertThrows(AuthFailedException::class.java) { connect(firmware = 1800) }
        assertEquals(0, sent("/device/wifi").size())
    }
}
