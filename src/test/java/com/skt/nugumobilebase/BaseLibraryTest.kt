/*
 * Robolectric tests under BaseTestApp cover the base library. Where a test needs Koin, it starts
 * it by hand with the library's modules, and tearDown stops Koin and clears the server property
 * after every test. The tests cover login state across a Koin restart, how NetworkErrorUtil maps
 * HTTP error bodies, the common popup's reported button, BaseFragment visibility after its view is
 * made again, and the server property that redirects every host.
 */
package com.skt.nugumobilebase

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.LoginStatus
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.widget.InputDialog
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseTestApp::class)
class BaseLibraryTest {
    /**
     * Koin carries the library's modules with the application as its context; tests that read
     * preferences call this first.
     */
    private fun startBase() = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(modules)
    }

    @After
    fun tearDown() {
        stopKoin()
        // Cleared so the host override set in one test does not leak into others.
        System.clearProperty("nugu.server")
    }

    @Test
    fun loginStateOutlivesARestartOfThePreferences() {
        startBase()
        DeviceInfo2.setNotificationToken("tid-user")
        DeviceInfo2.setAdTracking(true)
        // Stopping Koin drops the running instances, so the restart below has to read the login
        // state back from stored preferences.
        stopKoin()

        startBase()
        assertTrue(LoginStatus.isLoggedIn())
        LoginStatus.clear()
        assertFalse(LoginStatus.isLoggedIn())
    }

    /**
     * Builds the same HttpException that Retrofit raises for an error reply, with a JSON body.
     */
    private fun httpError(code: Int, body: String) = HttpException(
        Response.error<Any>(code, ResponseBody.create(MediaType.get("application/json"), body)))

    @Test
    fun errorReplyIsMappedToTheAppsError() {
        val reply = httpError(400, """{"resultCode":"COMMON_DISCARD_AUTHENTICATION_TOKEN_ERROR","resultMessage":"Sign in again","alert":true}""")
        val error = NetworkErrorUtil.parseError(reply)
        assertEquals(NetworkError.ResultCode.COMMON_DISCARD_AUTHENTICATION_TOKEN_ERROR, error?.resultCodeType)
        assertTrue(NetworkErrorUtil.isAlert(error))
        // The auth-failure check gets both the raw exception and the parsed error.
        assertTrue(NetworkErrorUtil.isAuthFailure(reply, error))
        assertEquals("Sign in again", NetworkErrorUtil.getErrorMessage(reply, error))

        // A reply without a result code is no server error: the default message stands.
        val plain = httpError(500, "{}")
        assertNull(NetworkErrorUtil.parseError(plain))
        assertFalse(NetworkErrorUtil.isAuthFailure(plain, null))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.e_default), NetworkErrorUtil.getErrorMessage(plain, null))
    }

    @Test
    fun commonPopupReportsTheButtonPressed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // test() subscribes before the click, so the button's emission is recorded.
        val result = activity.showCommonPopup("Delete?").test()
        val dialog = ShadowDialog.getLatestDialog() as InputDialog
        dialog.findViewById<TextView>(R.id.positiveButton)!!.performClick()
        // Runs the main-thread work the click posted, including the popup's dismissal.
        shadowOf(Looper.getMainLooper()).idle()

        result.assertValue(InputDialog.DialogButton.POSITIVE)
        assertFalse(dialog.isShowing)
    }

    /** A fragment that reads its visibility, as the menu panel and the mini player do. */
    class VisibleFragment : BaseFragment() {
        /**
         * Exposes the base class's visibleObservable for the test to read.
         */
        val visible get() = visibleObservable
    }

    @Test
    fun fragmentTellsItsVisibilityAgainOnceItsViewIsMadeAgain() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = VisibleFragment()
        // commitNow runs the transaction at once, so the view exists before the next step.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Its view is destroyed and made again, as on coming back from the back stack.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()

        // Subscribing after the view is made again must give exactly one value, true, and leave
        // the stream open.
        fragment.visible.test().assertValue(true).assertNotComplete()
    }

    @Test
    fun serverSettingPointsEveryHostAtOneServer() {
        // The server object is taken before the property is set, yet reflects it below, so its
        // URLs are read from the property on each access.
        val server = BuildEnvironment.server
        assertTrue(server.apiUrl.startsWith("https://"))
        System.setProperty("nugu.server", "http://127.0.0.1:8080/")
        assertEquals("http://127.0.0.1:8080/v1/", server.apiV1Url)
        assertEquals("http://127.0.0.1:8080/nog/", server.nogUrl)
        assertEquals("http://127.0.0.1:8080", server.billUrl)
        assertEquals("http://127.0.0.1:8080/developers/api/v1/", server.developerApiUrl)
    }
}
