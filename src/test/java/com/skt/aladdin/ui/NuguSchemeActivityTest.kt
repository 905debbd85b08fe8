/*
 * Opens NuguSchemeActivity with ACTION_VIEW links and checks the intent it starts next, with
 * sign-in state set through the NuguPreference provided by Koin. The first test sends the same
 * redirect link to IntroActivity when signed out and to HomeActivity when signed in. The second
 * test follows a registration link further, running HomeActivity itself until it starts the ready
 * screen.
 */
package com.skt.aladdin.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.skt.aladdin.ui.deviceconnection.ui.ready.DeviceConnectionReadyActivity
import com.skt.aladdin.ui.home.HomeActivity
import com.skt.aladdin.ui.intro.IntroActivity
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.device.data.DeviceType
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Deep links enter at NuguSchemeActivity, which hands each on to its screen and finishes. */
@RunWith(RobolectricTestRunner::class)
class NuguSchemeActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /**
     * setup runs create, start and resume, so the link has already been handed on and finish
     * called when this returns.
     */
    private fun open(link: String) =
        Robolectric.buildActivity(NuguSchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    /**
     * Signed in means a login tid plus auto-login; signed out sets the tid to null and auto-login
     * off.
     */
    private fun signIn(signedIn: Boolean) = GlobalContext.get().get<NuguPreference>().run {
        loginTid = if (signedIn) "tid-session" else null
        isTidAutoLogin = signedIn
    }

    @Test
    fun linkOpensLoginWhenSignedOutAndHomeWithItsDeviceWhenSignedIn() {
        val link = "nugu://open_app/redirect?link=nugu%3A%2F%2Fservice_detail%2Fmelon&device_id=device-1"

        signIn(false)
        val loggedOut = open(link)
        val login = shadowOf(loggedOut).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, login.component?.className)
        // In both cases the started intent's data is the original link, unchanged.
        assertEquals(link, login.dataString)
        assertTrue(loggedOut.isFinishing)

        signIn(true)
        val loggedIn = open(link)
        val home = shadowOf(loggedIn).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        // When signed in, the link's device_id is passed on as the extra_device_id extra.
        assertEquals("device-1", home.getStringExtra("extra_device_id"))
        assertEquals(link, home.dataString)
        assertTrue(loggedIn.isFinishing)
    }

    @Test
    fun tmapRegistrationLinkLeadsThroughHomeToTheTmapReadyScreen() {
        signIn(true)
        val home = shadowOf(open("nugu://device_settings/registration?from=tmap")).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)

        // Home opens the redirect's link once its first data is in (it may open the device chooser first).
        val screen = Robolectric.buildActivity(HomeActivity::class.java, home).setup()
        val activity = screen.get()
        // Every intent Home starts is kept, so the search for the ready link can look past any
        // started before it.
        val started = mutableListOf<Intent>()
        val end = System.currentTimeMillis() + 15000
        val ready = { started.firstOrNull { it.data?.path == "/device_connection/ready" } }
        while (ready() == null && System.currentTimeMillis() < end) {
            // Each pass moves the main looper's clock on by 20 ms and drains every started intent
            // into the list; generateSequence stops at the first null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            started += generateSequence { shadowOf(activity).nextStartedActivity }
            Thread.sleep(5)
        }
        val app = RuntimeEnvironment.getApplication()
        // The ready intent is resolved through the package manager to prove it reaches
        // DeviceConnectionReadyActivity.
        assertEquals(DeviceConnectionReadyActivity::class.java.name, app.packageManager.resolveActivity(ready()!!, 0)?.activityInfo?.name)
        // from=tmap becomes the TMAP_ANDROID device type code on the ready link.
        assertEquals(DeviceType.TMAP_ANDROID.deviceTypeCode, ready()!!.data?.getQueryParameter("device_type_code"))
        // closed, so that home's answers still on their way reach no screen after this test
        screen.pause().stop().destroy()
    }
}
