/*
 * Walks the app's first screens by simulated finger taps, under native graphics on a 360 x 740 dp
 * configuration. Activities are built by hand from the intents each screen starts. The splash
 * leads to the intro, and the login tap goes through the custom-tab result activity, whose
 * redirect is fetched over HTTP. From there the walk goes to home, its device panel, the drawer
 * and settings. The helpers next, seen and tap wait through ScreenKit.until, check that a view
 * lies visibly inside the window, and dispatch down and up events at its centre.
 */
package com.skt.aladdin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.ui.home.HomeActivity
import com.skt.aladdin.ui.intro.IntroActivity
import com.skt.aladdin.ui.setting.main.SettingMainActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import tid.sktelecom.ssolib.CustomTabAuthResultActivity

/**
 * The way in by touch on a 360 x 740 dp phone: the start, sign-in, home, its device controller,
 * the menu panel and settings. Each step taps a control with a real touch at its centre, so a
 * control that is 0 px, off the window or covered by another view stops the walk.
 *
 * Native graphics run in a sandbox of their own, and a JVM lets one class loader only hold
 * libSSO: JNIModule is instrumented here, so this sandbox does not load it (Robolectric makes
 * an instrumented class's System.loadLibrary a no-op) and the other tests' sandbox still can.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", instrumentedPackages = ["tid.sktelecom.ssolib.JNIModule"])
class FirstTouchesWalkTest {
    private val app = ScreenKit.app

    @Test
    fun walkFromTheStartThroughSignInAndHomeToSettings() {
        StandInServer.start()
        // The README's start: the launcher (the splash), followed to the intro screen.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The splash is built from the launcher intent's component class.
        val splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get()
        val toIntro = next(splash)
        assertEquals(IntroActivity::class.java.name, toIntro.component?.className)
        val intro = Robolectric.buildActivity(IntroActivity::class.java, toIntro).setup().get()

        // Sign-in: the login button, the sign-in page's redirect brought back.
        tap(intro, intro.findViewById(ViewIds.loginButton))
        // The intent that intro started on the login tap becomes the custom-tab result activity.
        val tab = Robolectric.buildActivity(CustomTabAuthResultActivity::class.java, next(intro)).setup()
        // That activity in turn starts the sign-in page, whose data URI is the page address.
        val page = next(tab.get())
        // Redirects are not followed, so the Location header of the first answer can be read and
        // handed back.
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.data.toString()).build()).execute()
        // The tab is paused and stopped as if another app came to the front. It then receives the
        // redirect through a new intent and resumes.
        tab.pause().stop().newIntent(CustomTabAuthResultActivity.createResultIntent(app, Uri.parse(answer.header("Location")))).restart().resume()
        // Intro starts home once the sign-in result has been processed.
        val toHome = next(intro)
        assertEquals(HomeActivity::class.java.name, toHome.component?.className)

        // Home: its sections load, the selected device's controller opens from its button.
        val home = Robolectric.buildActivity(HomeActivity::class.java, toHome).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for at least three items in the adapter and two rows laid out before the first
        // rows are checked.
        until { (list.adapter?.itemCount ?: 0) >= 3 && list.childCount >= 2 }
        // findViewById on the list searches all its laid-out rows for the temperature view.
        seen(home, list.getChildAt(0).findViewById(R.id.popularCardViewPager), list.findViewById(R.id.temperatureTextView))
        val device = home.findViewById<TextView>(R.id.btnDeviceSelect)
        until { device.text.isNotBlank() }
        tap(home, home.findViewById(R.id.ibDeviceFab))
        val panel = home.findViewById<View>(R.id.layerContents)
        // translationY back at 0 means the panel has finished sliding in.
        until { panel.isShown && panel.translationY == 0f }
        seen(home, device, home.findViewById(R.id.ivDeviceSetting), home.findViewById(R.id.ivHeaderAddDevice),
            home.findViewById(R.id.etTextCommand), home.findViewById(R.id.ivTextCommand))
        tap(home, home.findViewById(R.id.ivHeaderClose))
        // Closing is complete when the panel is hidden and the floating button is shown again.
        until { !panel.isShown && home.findViewById<View>(R.id.ibDeviceFab).isShown }

        // The toolbar's navigation button opens the drawer with the menu panel; settings opens from it.
        val toolbar = home.appBarLayout!!.toolbar
        // The navigation button is the toolbar's first ImageButton child.
        tap(home, (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton })
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerView)
        // The drawer slides as it is drawn; computeScroll is the step a draw pass takes.
        until { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        tap(home, home.findViewById(R.id.settingsButton))
        // Intents are collected across rounds because nextStartedActivity removes each one it
        // returns. generateSequence drains them until it returns null.
        val started = mutableListOf<Intent>()
        until {
            started += generateSequence { shadowOf(home).nextStartedActivity }
            started.any { it.component?.className == SettingMainActivity::class.java.name }
        }
        // If several settings intents were started, the last one is used.
        val settings = ScreenKit.start(SettingMainActivity::class.java, started.last { it.component?.className == SettingMainActivity::class.java.name })
        val rows = settings.findViewById<RecyclerView>(R.id.rvMain)
        until { rows.childCount > 0 }
        // The first row itself must be visible and inside the window, not just the list.
        seen(settings, settings.findViewById(R.id.common_app_bar_layout), rows, rows.getChildAt(0))
    }

    /**
     * Loads the activity class named by the intent's component, and throws when the intent has
     * none.
     */
    @Suppress("UNCHECKED_CAST")
    private fun activityClass(intent: Intent) = Class.forName(intent.component!!.className) as Class<Activity>

    /** The next screen that [activity] starts, once the app's background calls have answered. */
    private fun next(activity: Activity): Intent {
        var found: Intent? = null
        // Once an intent is found it is kept, so later rounds do not consume another one.
        until { found = found ?: shadowOf(activity).nextStartedActivity; found != null }
        return found!!
    }

    /** Each view is shown, > 0 px wide and high, and lies inside [activity]'s window. */
    private fun seen(activity: Activity, vararg views: View?) = views.forEach { view ->
        val root = activity.window.decorView
        // A null view fails here with not found before any other check.
        assertTrue("not found", view != null)
        val at = IntArray(2).also { view!!.getLocationInWindow(it) }
        // A view with no id has no resource entry, so the exception falls back to its class name.
        val name = try { view!!.resources.getResourceEntryName(view.id) } catch (e: Exception) { view!!.javaClass.simpleName }
        // Each failure message carries the view's location and size and the window's size.
        val place = "$name at [${at[0]},${at[1]} ${view!!.width}x${view.height}] in ${root.width}x${root.height}"
        assertTrue("$place is not shown", view.isShown)
        assertTrue("$place is 0 px", view.width > 0 && view.height > 0)
        // For example, a view at [300,20] that is 100 px wide, in a window 360 px wide, fails
        // because 300 + 100 > 360.
        assertTrue("$place is off the window", at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= root.width && at[1] + view.height <= root.height)
    }

    /** Taps [view] as a finger does: a down and an up at its centre, dispatched to the window. */
    private fun tap(activity: Activity, view: View?) {
        // Idling first lets pending layout and animations settle before the view's position is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        seen(activity, view)
        val at = IntArray(2).also { view!!.getLocationInWindow(it) }
        // For a view at [40,100] sized 80x40, the touch lands at (80, 120).
        val x = at[0] + view!!.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        // Both events share the down time, and the up follows 50 ms later.
        listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50).forEach { (action, t) ->
            val event = MotionEvent.obtain(time, t, action, x, y, 0)
            // Dispatching from the decor view lets the window's own hit testing pick the receiver,
            // so a covering view would take the touch instead.
            activity.window.decorView.dispatchTouchEvent(event)
            // Returns the event to the pool after dispatch.
            event.recycle()
        }
        // Runs the click handlers posted by the touch.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
