package com.skt.aladdin.ui

import android.content.Intent
import android.net.Uri
import com.skt.aladdin.ui.home.HomeActivity
import com.skt.aladdin.ui.intro.IntroActivity
import com.skt.nugumobilebase.business.preference.NuguPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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

    private fun open(link: String) =
        Robolectric.buildActivity(NuguSchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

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
        assertEquals(link, login.dataString)
        assertTrue(loggedOut.isFinishing)

        signIn(true)
        val loggedIn = open(link)
        val home = shadowOf(loggedIn).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertEquals("device-1", home.getStringExtra("extra_device_id"))
        assertEquals(link, home.dataString)
        assertTrue(loggedIn.isFinishing)
    }
}
