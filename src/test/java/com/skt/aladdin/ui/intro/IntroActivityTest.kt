/*
 * Walks the sign-in from IntroActivity's login button, through CustomTabAuthResultActivity, to
 * HomeActivity, then checks home's sections. Robolectric opens no browser, so the test fetches the
 * sign-in page itself with OkHttp. It then reads the redirect's Location header and hands it back
 * to the tab activity as a new intent, after which the intro screen starts home.
 */
package com.skt.aladdin.ui.intro

import android.net.Uri
import android.os.Looper
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.home.HomeActivity
import com.skt.aladdin.ui.home.card.HomeSectionType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import tid.sktelecom.ssolib.CustomTabAuthResultActivity

@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Tries up to 200 times, idling the main looper and sleeping 25 ms between tries, which is
     * about five seconds in all. It gives null if nothing is found, and the callers' !! turns that
     * into a failure.
     */
    private fun <T> settle(found: () -> T?): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(25)
        }
        return null
    }

    /** The login button signs in through the sign-in page (the stand-in's redirect brought back) and opens home. */
    @Test
    fun loginButtonSignsInAndOpensHome() {
        StandInServer.start()
        val intro = Robolectric.buildActivity(IntroActivity::class.java, app.loginIntent()).setup().get()
        intro.findViewById<LinearLayout>(ViewIds.loginButton).performClick()
        val request = settle { shadowOf(app).nextStartedActivity }!!
        val tab = Robolectric.buildActivity(CustomTabAuthResultActivity::class.java, request).setup()
        val page = settle { shadowOf(tab.get()).nextStartedActivity }!!
        // Redirects are not followed so that the Location header of the first answer can be read.
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.data.toString()).build()).execute()
        // The chain pause, stop, newIntent, restart and resume plays the activity's return from
        // the browser, with the result delivered on the way.
        tab.pause().stop().newIntent(CustomTabAuthResultActivity.createResultIntent(app, Uri.parse(answer.header("Location")))).restart().resume()
        val home = settle { shadowOf(intro).nextStartedActivity }!!
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        // Home loads on the seed alone: popular, weather and the policy (the seed has no cards).
        val list = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        val sections = settle { list.adapter?.takeIf { it.itemCount > 0 }?.let { a -> (0 until a.itemCount).map(a::getItemViewType) } }
        assertEquals(listOf(HomeSectionType.POPULAR, HomeSectionType.WEATHER, HomeSectionType.POLICY).map { it.viewType }, sections)
    }
}
