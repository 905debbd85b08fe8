/*
 * Robolectric tests drive a web sign-in screen through the JavaScript interface on its WebView,
 * calling the interface directly as the page would. The first test checks which URL the WebView
 * loads, then delivers the sign-in result link to the running activity and checks for the failure
 * popup. The second removes the login reply from StandInServer and checks that a toast appears
 * while no login info is set.
 */
package com.skt.aladdin.ui.services.starbucks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Starbucks sign-in from its web page: the page asks to connect, the login page opens, a refused sign-in is told, a failed login request is told. */
@RunWith(RobolectricTestRunner::class)
class StarbucksActivityTest {
    @Before
    fun server() {
        StandInServer.start()
    }

    @Test
    fun connectOpensTheLoginPageAndARefusalIsTold() {
        val controller = Robolectric.buildActivity(StarbucksActivity::class.java, Intent(app, StarbucksActivity::class.java)).setup()
        // Takes the first WebView found in the activity's view tree.
        val web = find(controller.get().window.decorView)
        // The handler is fetched by the name under which the activity registered it on the
        // WebView.
        val handler = shadowOf(web).getJavascriptInterface("NuguWebStarbucksHandler") as StarbucksViewModel
        handler.connectStarbucks("""{"method": "connectStarbucks"}""")
        // The connect call makes the activity load the login page, so the loaded URL proves the
        // request went through.
        until { shadowOf(web).lastLoadedUrl == "https://login.starbucks.example/authorize?state=nugu" }

        // the sign-in comes back through its link with an error
        val result = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://oauth2result/starbucks?error=access_denied"))
        // Checks that the manifest routes the result link to this activity before it is delivered.
        assertEquals(StarbucksActivity::class.java.name, app.packageManager.resolveActivity(result, 0)!!.activityInfo.name)
        // newIntent delivers the link to the running activity as a new intent instead of starting
        // another one.
        controller.newIntent(result)
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(app.getString(R.string.starbucks_auth_fail_message) in texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun aLoginRequestAnsweredWithAnOrdinaryErrorIsToldAndOpensNothing() {
        // no login result stored: the login endpoint answers 404 with the platform's error body
        StandInServer.store.delete("/v1/auth/oauth2/login/*", emptyMap(), JsonObject())
        val controller = Robolectric.buildActivity(StarbucksActivity::class.java, Intent(app, StarbucksActivity::class.java)).setup()
        val web = find(controller.get().window.decorView)
        val handler = shadowOf(web).getJavascriptInterface("NuguWebStarbucksHandler") as StarbucksViewModel
        handler.connectStarbucks("""{"method": "connectStarbucks"}""")
        // Waits for either outcome, so a wrong result fails the asserts below instead of stalling
        // the wait.
        until { ShadowToast.getTextOfLatestToast() != null || handler.loginInfo.value != null }
        assertNull(handler.loginInfo.value)
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }

    /**
     * A depth-first search: a leaf that is not a WebView fails the ViewGroup cast, runCatching
     * turns that into null, and first() throws if no branch holds a WebView.
     */
    private fun find(view: View): WebView = view as? WebView
        ?: (0 until (view as ViewGroup).childCount).asSequence().mapNotNull { runCatching { find(view.getChildAt(it)) }.getOrNull() }.first()
}
