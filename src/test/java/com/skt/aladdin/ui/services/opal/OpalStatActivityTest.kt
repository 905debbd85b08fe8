/*
 * Opens the statistics page through the link built by `DeepLinkUtils` and checks the URL its web
 * view loads. It also checks that the toolbar shows the share settings text only when the link
 * says the user has a voucher.
 */
package com.skt.aladdin.ui.services.opal

import android.content.Intent
import android.webkit.WebView
import android.widget.LinearLayout
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.start
import com.skt.aladdin.ScreenKit.texts
import com.skt.nugumobilebase.ViewIds
import com.skt.nugumobilebase.common.DeepLinkUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The menu panel's senior-care statistics link opens the statistics page; only a voucher holder gets the share settings button. */
@RunWith(RobolectricTestRunner::class)
class OpalStatActivityTest {
    private fun open(hasVoucher: Boolean): OpalStatActivity {
        // `hasVoucher` is carried inside the built link and reaches the page URL checked below.
        val link = Intent(Intent.ACTION_VIEW, DeepLinkUtils.ViewerLinks.buildOpalWebUri(hasVoucher)).setPackage(app.packageName)
        assertEquals(OpalStatActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        return start(OpalStatActivity::class.java, link)
    }

    @Test
    fun statisticsPageOpensWithShareSettingsOnlyForAVoucher() {
        val server = StandInServer.start()
        val page = open(true)
        // The page's web view is expected as the first child of the web container.
        val webView = page.findViewById<LinearLayout>(ViewIds.webContainer).getChildAt(0) as WebView
        assertEquals("$server/statistics?hasVoucher=true", shadowOf(webView).lastLoadedUrl)
        val share = app.getString(R.string.opal_stat_share_settings)
        assertEquals(true, share in texts(page.appBarLayout!!.toolbar))
        // The second screen is opened the same way with no voucher, and its toolbar must lack the
        // text.
        assertEquals(false, share in texts(open(false).appBarLayout!!.toolbar))
    }
}
