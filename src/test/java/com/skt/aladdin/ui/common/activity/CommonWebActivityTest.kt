/*
 * Checks which URL CommonWebActivity loads into its WebView for a given intent, against the
 * StandInServer address recorded once for the class. Both open overloads end in the intent
 * overload, which builds the activity and reads the last URL the shadow WebView was asked to load.
 */
package com.skt.aladdin.ui.common.activity

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.LinearLayout
import com.skt.nugumobilebase.ViewIds
import com.skt.nugumobilebase.ui.createWebPageIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {
    companion object {
        /**
         * The base address StandInServer.start returns; each expected URL is this base plus the
         * web_url path.
         */
        private lateinit var server: String
        @BeforeClass @JvmStatic fun start() { server = StandInServer.start() }
    }

    private fun open(link: String) =
        open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), CommonWebActivity::class.java))

    private fun open(intent: Intent): String? {
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        // The WebView is taken as the first child of the webContainer layout.
        val webView = activity.findViewById<LinearLayout>(ViewIds.webContainer).getChildAt(0) as WebView
        // Null when the activity never asked the WebView to load a URL.
        return shadowOf(webView).lastLoadedUrl
    }

    /** A web page link opens the web server's page with the link's other parameters; another origin is not loaded. */
    @Test
    fun webPageLinkLoadsTheServersPageOnly() {
        // web_url is joined to the server base and the link's other parameter becomes its query,
        // so /event/1 with tab=2 becomes server/event/1?tab=2.
        assertEquals("$server/event/1?tab=2", open("nugu://web_page/common_web?web_url=/event/1&tab=2"))
        // Joined to the base, a web_url starting with @ would turn the base into user info in
        // front of another host; nothing is loaded.
        assertNull(open("nugu://web_page/common_web?web_url=@elsewhere.example/x"))
    }

    /** The app's web page intent (no class named) resolves to this screen through the manifest and loads the page. */
    @Test
    fun webPageIntentResolvesToThisScreen() {
        val intent = createWebPageIntent("/v2/hot/detail.html?deviceTypeCode=7")
        val app = RuntimeEnvironment.getApplication()
        val name = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        assertEquals(CommonWebActivity::class.java.name, name)
        // setClassName fixes the resolved class so Robolectric builds it; the query already inside
        // web_url is kept as it is.
        assertEquals("$server/v2/hot/detail.html?deviceTypeCode=7", open(intent.setClassName(app, name!!)))
    }
}
