/*
 * Starts the app through the manifest's launcher intent, as a user does. It then checks where
 * SplashActivity sends a user who is signed out, one who must update, and one who is signed in.
 * settle drives the main looper until an expected intent or dialog shows up. signIn goes through
 * the whole login, from the intro through the sign-in page's redirect, so that a later launch has
 * a stored login.
 */
package com.skt.aladdin.ui.splash

import android.content.Intent
import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request
import tid.sktelecom.ssolib.CustomTabAuthResultActivity
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.skt.aladdin.ViewIds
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
    /**
     * Shared by every helper so intents are read from the application's shadow queue.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        StandInServer.start()
    }

    /**
     * Each of up to 200 rounds runs the main looper's pending work, checks, then sleeps 25 ms,
     * which is about 5 s in all. It returns null instead of failing, so the caller's !! or
     * assertion reports the miss.
     */
    private fun <T> settle(found: () -> T?): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(25)
        }
        return null
    }

    private fun launch(): Intent? {
        // The launcher intent is read from the manifest, and the assertion fails if SplashActivity
        // stops being the launcher.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        // nextStartedActivity removes the intent from the queue, so each launch sees only the
        // activity that this start opened.
        return settle { shadowOf(app).nextStartedActivity }
    }

    @Test
    fun loggedOutUserGoesToIntro() {
        // With no login stored, the splash screen goes to the intro.
        assertEquals(IntroActivity::class.java.name, launch()!!.component!!.className)
    }

    @Test
    fun mandatoryUpdateSendsToTheStore() {
        // The app setting marks the update as mandatory and asks for the popup, so the splash
        // screen shows the update dialog instead of moving on.
        StandInServer.store.set("/v1/setting/common/app",
            """{"deviceGroups": [], "popupEvents": [], "popupNotices": [],
              "version": {"applicationVersionNumber": "9.0.0", "updateMandatoryYesno": "Y", "updatePopupYn": "Y"}}""")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        val dialog = settle { ShadowDialog.getLatestDialog() }!!
        dialog.findViewById<TextView>(R.id.positiveButton).performClick()
        val store = settle { shadowOf(app).nextStartedActivity }!!
        // The dialog's positive button opens a VIEW intent whose id parameter is the app's
        // package, which is the store page.
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.skt.aladdin", store.data!!.getQueryParameter("id"))
    }

    /** Signs "user1" in as a new user does: the launcher's intro, its login button, the sign-in page's redirect brought back. */
    private fun signIn() {
        // launch() returns the intro intent, so the intro is built exactly as the splash screen
        // asked for it.
        val intro = Robolectric.buildActivity(IntroActivity::class.java, launch()).setup().get()
        intro.findViewById<LinearLayout>(ViewIds.loginButton).performClick()
        val request = settle { shadowOf(app).nextStartedActivity }!!
        val activity = Robolectric.buildActivity(CustomTabAuthResultActivity::class.java, request).setup()
        val page = settle { shadowOf(activity.get()).nextStartedActivity }!!
        // Redirects are not followed so that the sign-in page's Location header, which carries the
        // result, can be read and passed back.
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.data.toString()).build()).execute()
        // pause, stop, newIntent, restart and resume mimic the browser handing the result back to
        // an activity that was already running.
        activity.pause().stop().newIntent(CustomTabAuthResultActivity.createResultIntent(app, Uri.parse(answer.header("Location")))).restart().resume()
        assertEquals(HomeActivity::class.java.name, settle { shadowOf(intro).nextStartedActivity }?.component?.className)
    }

    @Test
    fun loggedInUserGoesToHome() {
        signIn()
        // A second launch after sign-in goes straight to Home, which shows that the login was
        // stored.
        assertEquals(HomeActivity::class.java.name, launch()!!.component!!.className)
    }
}
