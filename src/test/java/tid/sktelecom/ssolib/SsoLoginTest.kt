/*
 * Robolectric tests that run SSOInterface's login, auto-login, validate and logout flows against a
 * local server, checking the error codes returned and the tokens left in storage. Each flow is
 * started with a ResultCallback, and await idles the main looper until that callback gives its
 * map. The browser step is played by browse, which follows the started intents into
 * CustomTabAuthResultActivity, fetches the authorize page without following redirects and delivers
 * its Location back as a new intent. Tests share the SDK's static state: start initializes the
 * SDK, and some tests change DefaultConstants and the dbHandler field directly.
 */
package tid.sktelecom.ssolib

import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.net.ServerSocket
import java.security.KeyFactory
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import tid.sktelecom.ssolib.callback.AddedResultCallback
import tid.sktelecom.ssolib.common.DefaultConstants
import tid.sktelecom.ssolib.storage.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class SsoLoginTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Request parameters passed to every SDK call; client_id matches the ID given to
     * initializeSDK.
     */
    private val params = hashMapOf("client_id" to "c1", "client_secret" to "s", "redirect_uri" to "http://www.assistant.example",
        "scope" to "openid", "response_type" to "id_token", "state" to "st", "nonce" to "n")

    @Before
    fun start() {
        // The server is started before the SDK is initialized, so it is up before any call in the
        // test.
        StandInServer.start()
        SSOInterface.initializeSDK(app, "c1", "NUGU", false, false)
    }

    /**
     * Records the map from the callback and idles the main looper every 5 ms until it arrives or
     * 15 s pass; on timeout it returns an empty map, so a lookup such as ["error"] yields null and
     * the assertion fails instead of hanging.
     */
    private fun await(start: (SSOInterface.ResultCallback) -> Unit): Map<String, String> {
        var result: Map<String, String>? = null
        // Work posted to Robolectric's main looper runs only when the loop idles it, so the
        // callback can fire only inside the loop.
        start(SSOInterface.ResultCallback { result = it })
        val end = System.currentTimeMillis() + 15000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result ?: emptyMap()
    }

    /**
     * Polls check the same way and returns its first non-null intent; after 15 s error() throws
     * IllegalStateException.
     */
    private fun waitFor(check: () -> Intent?): Intent {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(5)
        }
        error("no intent")
    }

    /** Plays the browser: opens the authorize page and brings its redirect back to the app. */
    private fun browse(callback: SSOInterface.ResultCallback) {
        // The intent that the login started on the application is used as the activity's launch
        // intent.
        val request = waitFor { shadowOf(app).nextStartedActivity }
        val activity = Robolectric.buildActivity(CustomTabAuthResultActivity::class.java, request).setup()
        // The activity then starts its own intent, whose data is the authorize page URL.
        val page = waitFor { shadowOf(activity.get()).nextStartedActivity }
        // Redirects are not followed, so the Location header is read rather than fetched from
        // redirect_uri.
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.data.toString()).build()).execute()
        val back = CustomTabAuthResultActivity.createResultIntent(app, Uri.parse(answer.header("Location")))
        // Stopping and restarting the activity with newIntent mirrors the app coming back from the
        // browser with the redirect.
        activity.pause().stop().newIntent(back).restart().resume()
    }

    @Test
    fun loginAutoLoginLogoutAndRefusal() {
        // A token in the legacy storage (no access token yet), read as at the app's start, is gone after its logout.
        app.getSharedPreferences("tid.sktelecom.ssolib.db", 0).edit()
            .putString("sso_tokens", """[{"ssoToken":"t0","loginID":"user0","sessionID":"s0"}]""").commit()
        // The field is static, so set takes null as its receiver; clearing it drops any handler
        // built earlier in the run.
        SSOInterface::class.java.getDeclaredField("dbHandler").apply { isAccessible = true }.set(null, null)
        assertEquals("0", await { SSOInterface().ssoLogout(app, params, "user0", false, it) }["error"])
        assertNull(SSOInterface.getDBHandler(app).getSsoToken("user0", false))

        // login returns before its callback fires; browse then carries the flow through the
        // browser while the looper is idled.
        val login = await { cb -> SSOInterface().login(app, params, cb); browse(cb) }
        assertEquals("0", login["error"])
        assertEquals("user1", login["sso_login_id"])

        assertEquals("0", await { SSOInterface().ssoAutoLogin(app, params, "user1", false, false, false, it) }["error"])

        // The logout reaches the server, which drops the user's token.
        assertEquals("0", await { SSOInterface().ssoLogout(app, params, "user1", false, it) }["error"])
        // The server's token map is empty because it held only user1's token.
        assertEquals("{}", StandInServer.store.read("/sso/tokens", emptyMap()).toString())
        assertEquals("1201", await { SSOInterface().ssoAutoLogin(app, params, "user1", false, false, false, it) }["error"])

        await { cb -> SSOInterface().login(app, params, cb); browse(cb) }
        // Here the local token from the fresh login remains and only the server's copy is cleared,
        // and the code is 3201 rather than the 1201 seen above.
        StandInServer.store.set("/sso/tokens", "{}")
        assertEquals("3201", await { SSOInterface().ssoAutoLogin(app, params, "user1", false, false, false, it) }["error"])
    }

    @Test
    fun validateKnowsTheIssuedToken() {
        await { cb -> SSOInterface().login(app, params, cb); browse(cb) }
        assertEquals("Y", await { SSOInterface().ssoValidate(app, params, "user1", false, it) }["validate_yn"])

        // A token kept from before the logout is refused by the server, and the library drops it.
        val token = SSOInterface.getDBHandler(app).getAccessTokenById("user1")
        await { SSOInterface().ssoLogout(app, params, "user1", false, it) }
        // Putting the saved token back leaves the library holding a token the server no longer
        // knows.
        SSOInterface.getDBHandler(app).putAccessToken("user1", token)
        assertEquals("N", await { SSOInterface().ssoValidate(app, params, "user1", false, it) }["validate_yn"])
        assertNull(SSOInterface.getDBHandler(app).getAccessTokenById("user1"))
    }

    @Test
    fun logoutThatFailsKeepsTheToken() {
        await { cb -> SSOInterface().login(app, params, cb); browse(cb) }
        val token = SSOInterface.getDBHandler(app).getAccessTokenById("user1")
        // The login server cannot be reached: the logout is reported as a network error and the token stays.
        DefaultConstants.currentHostUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
        assertEquals("1003", await { SSOInterface().ssoLogout(app, params, "user1", false, it) }["error"])
        assertEquals(token, SSOInterface.getDBHandler(app).getAccessTokenById("user1"))
    }

    @Test
    fun busyCallLeavesTheRunningLoginAlone() {
        // The inner awaits run while the outer login is still waiting for the browser.
        val login = await { cb ->
            SSOInterface().login(app, params, cb)
            // The login waits for the browser; calls meanwhile are refused and leave it running.
            assertEquals("1005", await { SSOInterface().app2webSSOAutoLogin(app, params, "user1", false, it) }["error"])
            // ssoLoginIdList takes an AddedResultCallback, so this adapter forwards onResult to
            // await's callback and ignores onAddedResult.
            assertEquals("1005", await { r -> SSOInterface().ssoLoginIdList(app, params, object : AddedResultCallback() {
                override fun onAddedResult(type: ResultType?, result: HashMap<String, Any>?, isRealName: Boolean) {}
                override fun onResult(result: HashMap<String, String>) = r.onResult(result)
            }) }["error"])
            // browse runs only after both refusals, so the login still finishing with user1 shows
            // they did not cancel it.
            browse(cb)
        }
        assertEquals("user1", login["sso_login_id"])
    }

    @Test
    fun encryptFailureLeavesTheSdkReady() {
        SSOInterface.getDBHandler(app).putAccessToken("user1", "t")
        // A stored key ID without its modulus cannot encrypt; the second call is not refused as busy.
        PreferenceStore(app).run { putString("PREF_RSA_KID", "k"); putString("PREF_RSA_MODULUS", "") }
        // Two calls: if the first failure had left the SDK marked busy, the second would return
        // 1005 instead of 1101.
        repeat(2) { assertEquals("1101", SSOInterface().ssoValidateSync(app, params, "user1", false)["error"]) }
    }

    @Test
    fun sslCheckRefusesAServerThatIsNotTrusted() {
        // A local HTTPS server with a self-signed certificate (self-signed.pem: its key and certificate).
        val pem = javaClass.getResource("self-signed.pem")!!.readText()
        // Takes the Base64 text between a BEGIN marker and the next END marker; the MIME decoder
        // skips the line breaks inside it.
        fun der(type: String) = Base64.getMimeDecoder().decode(pem.substringAfter("-----BEGIN $type-----").substringBefore("-----END"))
        val key = KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(der("PRIVATE KEY")))
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(der("CERTIFICATE").inputStream())
        // An in-memory keystore with an empty password holds the key and a one-certificate chain.
        val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null); setKeyEntry("k", key, CharArray(0), arrayOf(cert)) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, CharArray(0)) }
        val server = MockWebServer().apply {
            // The server context gets no trust managers, as it only presents its own chain.
            useHttps(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }.socketFactory, false)
            // One empty response is queued in case the request gets past the handshake.
            enqueue(MockResponse())
            start()
        }
        // In debug mode the check goes on past the host name to its own connection, whose trust manager refuses the chain.
        DefaultConstants.debugFlag = true
        try {
            // get() without setup runs no lifecycle; the activity only serves as the outer
            // instance of the inner task.
            val activity = Robolectric.buildActivity(CustomTabAuthResultActivity::class.java).get()
            // SslCheckTask is an inner class, so its single constructor takes the activity as its
            // argument.
            val task = Class.forName(CustomTabAuthResultActivity::class.java.name + "\$SslCheckTask")
                .declaredConstructors.single().apply { isAccessible = true }.newInstance(activity)
            val verify = task.javaClass.getDeclaredMethod("verifySslCertificate", Array<String>::class.java).apply { isAccessible = true }
            assertEquals(false, verify.invoke(task, arrayOf(server.url("/").toString())))
        } finally {
            // debugFlag and the server are reset in finally so a failed assertion does not leak
            // them into other tests.
            DefaultConstants.debugFlag = false
            server.shutdown()
        }
    }
}
