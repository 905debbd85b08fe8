package com.skt.aladdin.ui.splash

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.home.HomeActivity
import com.skt.aladdin.ui.intro.IntroActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** The start as a user makes it: the manifest's launcher, with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        StandInServer.start()
    }

    private fun <T> settle(found: () -> T?): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(25)
        }
        return null
    }

    private fun launch(): Intent? {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        return settle { shadowOf(app).nextStartedActivity }
    }

    @Test
    fun loggedOutUserGoesToIntro() {
        assertEquals(IntroActivity::class.java.name, launch()!!.component!!.className)
    }

    @Test
    fun mandatoryUpdateSendsToTheStore() {
        StandInServer.store.set("/v1/setting/common/app",
            """{"deviceGroups": [], "popupEvents": [], "popupNotices": [],
              "version": {"applicationVersionNumber": "9.0.0", "updateMandatoryYesno": "Y", "updatePopupYn": "Y"}}""")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        val dialog = settle { ShadowDialog.getLatestDialog() }!!
        dialog.findViewById<TextView>(R.id.positiveButton).performClick()
        val store = settle { shadowOf(app).nextStartedActivity }!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.skt.aladdin", store.data!!.getQueryParameter("id"))
    }
}
