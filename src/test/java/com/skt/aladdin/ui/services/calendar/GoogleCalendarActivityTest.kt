/*
 * Opens GoogleCalendarActivity under Robolectric, finds its WebView and calls the JavaScript
 * interface registered as NuguWebGoogleCalendarHandler directly, as page script would.
 * StandInServer's store decides the login answer. When a redirect_uri is stored, the next started
 * intent must carry that URI and recreating the activity must start nothing more. When the stored
 * answers are deleted, a toast must appear and nothing may start.
 */
package com.skt.aladdin.ui.services.calendar

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.nextStarted
import com.skt.aladdin.ScreenKit.until
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Google Calendar sign-in from its web page: the page asks to connect and the login page opens in the browser, once; a failed login request is told. */
@RunWith(RobolectricTestRunner::class)
class GoogleCalendarActivityTest {
    @Before
    fun server() {
        StandInServer.start()
        // This redirect_uri is exactly the data string the first test expects on the opened
        // intent.
        StandInServer.store.set("/v1/auth/oauth2/login/CP_GC", """{"redirect_uri": "https://accounts.google.example/o/oauth2/auth?state=nugu"}""")
    }

    @Test
    fun connectOpensTheLoginPageOnceAndNotAgainOnRotation() {
        val controller = Robolectric.buildActivity(GoogleCalendarActivity::class.java, Intent(app, GoogleCalendarActivity::class.java)).setup()
        // The object registered under this name is the GoogleCalendarViewModel itself, so the cast
        // gives direct access to connectGoogleCalendar.
        val handler = shadowOf(find(controller.get().window.decorView)).getJavascriptInterface("NuguWebGoogleCalendarHandler") as GoogleCalendarViewModel
        handler.connectGoogleCalendar("""{"method": "connectGoogleCalendar"}""")
        var opened: Intent? = null
        // opened keeps the first non-null intent, so later passes of the condition cannot
        // overwrite it.
        until { (opened ?: nextStarted(controller.get()).also { opened = it }) != null }
        assertEquals("https://accounts.google.example/o/oauth2/auth?state=nugu", opened!!.dataString)

        // the screen is rebuilt (a rotation) with the same view model: nothing opens again
        controller.recreate()
        // The test waits for the rebuilt decor view to be attached before checking, so anything
        // started during the rebuild would already be recorded.
        until { controller.get().window.decorView.isAttachedToWindow }
        assertNull(nextStarted(controller.get()))
    }

    @Test
    fun aLoginRequestAnsweredWithAnOrdinaryErrorIsToldAndOpensNothing() {
        // no login result stored: the login endpoint answers 404 with the platform's error body
        StandInServer.store.delete("/v1/auth/oauth2/login/CP_GC", emptyMap(), JsonObject())
        // The exact key and the wildcard key are both removed, so no stored login answer matches
        // the request.
        StandInServer.store.delete("/v1/auth/oauth2/login/*", emptyMap(), JsonObject())
        val controller = Robolectric.buildActivity(GoogleCalendarActivity::class.java, Intent(app, GoogleCalendarActivity::class.java)).setup()
        val handler = shadowOf(find(controller.get().window.decorView)).getJavascriptInterface("NuguWebGoogleCalendarHandler") as GoogleCalendarViewModel
        handler.connectGoogleCalendar("""{"method": "connectGoogleCalendar"}""")
        var opened: Intent? = null
        // The wait ends on either a toast or a started intent, so the assertions below can tell
        // which one happened.
        until { ShadowToast.getTextOfLatestToast() != null || (opened ?: nextStarted(controller.get()).also { opened = it }) != null }
        assertNull(opened)
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }

    /**
     * Returns the view itself when it is a WebView, otherwise casts it to ViewGroup and searches
     * children depth-first. A non-group leaf throws on the cast, which runCatching turns into
     * null, and first() throws when the subtree holds no WebView.
     */
    private fun find(view: View): WebView = view as? WebView
        ?: (0 until (view as ViewGroup).childCount).asSequence().mapNotNull { runCatching { find(view.getChildAt(it)) }.getOrNull() }.first()
}
