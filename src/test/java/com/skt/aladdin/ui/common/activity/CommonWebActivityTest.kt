package com.skt.aladdin.ui.common.activity

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.LinearLayout
import com.skt.nugumobilebase.ViewIds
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
        private lateinit var server: String
        @BeforeClass @JvmStatic fun start() { server = StandInServer.start() }
    }

    private fun open(link: String): String? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), CommonWebActivity::class.java)
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<LinearLayout>(ViewIds.webContainer).getChildAt(0) as WebView
        return shadowOf(webView).lastLoadedUrl
    }

    /** A web page link opens the web server's page with the link's other parameters; another origin is not loaded. */
    @Test
    fun webPageLinkLoadsTheServersPageOnly() {
        assertEquals("$server/event/1?tab=2", open("nugu://web_page/common_web?web_url=/event/1&tab=2"))
        assertNull(open("nugu://web_page/common_web?web_url=@elsewhere.example/x"))
    }
}
