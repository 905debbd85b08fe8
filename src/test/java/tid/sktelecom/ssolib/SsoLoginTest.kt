package tid.sktelecom.ssolib

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tid.sktelecom.ssolib.common.DefaultConstants

/** A login server written for the test: RSA key, authorize page, code and token logins, revocation. */
private class LoginServer : Dispatcher() {
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
    private val b64 = Base64.getUrlEncoder().withoutPadding()
    val tokens = mutableMapOf<String, String>()
    val paths = mutableListOf<String>()
    private val codes = mutableMapOf<String, String>()

    private fun aes(key: String, mode: Int, text: ByteArray) = Cipher.getInstance("AES/ECB/PKCS5Padding")
        .apply { init(mode, SecretKeySpec(Base64.getUrlDecoder().decode(key), "AES")) }.doFinal(text)

    private fun json(body: Any) = MockResponse().setBody(Gson().toJson(body))

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl.encodedPath().also { paths += it }
        if (path == "/auth/authorize.do") {
            val code = "code-${codes.size}"
            codes[code] = request.requestUrl.queryParameter("user") ?: "user1"
            return MockResponse().setResponseCode(302).setHeader("Location", "${request.requestUrl.queryParameter("redirect_uri")}?code=$code")
        }
        val req = Gson().fromJson(request.body.readUtf8(), JsonObject::class.java)
        val body = req.getAsJsonObject("bodyData")
        if (path == "/auth/api/v1/keys.do" || path == "/sso/api/v1/applist.do") {
            val pub = keys.public as RSAPublicKey
            return json(mapOf("kid" to "k1", "n" to b64.encodeToString(pub.modulus.toByteArray()), "e" to b64.encodeToString(pub.publicExponent.toByteArray())))
        }
        val sealed = Base64.getUrlDecoder().decode(Uri.decode(body["sessionKey"].asString))
        val key = String(Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }.doFinal(sealed))
        fun open(field: String) = body[field]?.let { String(aes(key, Cipher.DECRYPT_MODE, Base64.getUrlDecoder().decode(it.asString))) }
        val user = when (path) {
            "/sso/api/v1/unifiedToken.do" -> codes.remove(open("code"))
            "/sso/api/v1/ssologin.do" -> tokens.entries.firstOrNull { it.value == open("accessToken") }?.key
            else -> null
        } ?: return json(mapOf("error" to "3201", "error_description" to "refused"))
        val token = "at-$user-${tokens.size}".also { tokens[user] = it }
        return json(mapOf("channelData" to mapOf("sso_login_id" to user, "id_token" to "id-$user"),
            "accessTokenSet" to mapOf("accessToken" to b64.encodeToString(aes(key, Cipher.ENCRYPT_MODE, token.toByteArray())))))
    }
}

@RunWith(RobolectricTestRunner::class)
class SsoLoginTest {
    private val server = MockWebServer()
    private val loginServer = LoginServer()
    private val app = RuntimeEnvironment.getApplication()
    private val params = hashMapOf("client_id" to "c1", "client_secret" to "s", "redirect_uri" to "http://www.assistant.example",
        "scope" to "openid", "response_type" to "id_token", "state" to "st", "nonce" to "n")

    @Before
    fun start() {
        server.dispatcher = loginServer
        server.start()
        DefaultConstants.currentHostUrl = server.url("/").toString().trimEnd('/')
        SSOInterface.initializeSDK(app, "c1", "NUGU", false, false)
    }

    @After
    fun stop() = server.shutdown()

    private fun await(start: (SSOInterface.ResultCallback) -> Unit): Map<String, String> {
        var result: Map<String, String>? = null
        start(SSOInterface.ResultCallback { result = it })
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result ?: emptyMap()
    }

    private fun waitFor(check: () -> Intent?): Intent {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(5)
        }
        error("no intent")
    }

    /** Plays the browser: opens the authorize page and brings its redirect back to the app. */
    private fun browse(callback: SSOInterface.ResultCallback) {
        val request = waitFor { shadowOf(app).nextStartedActivity }
        val activity = Robolectric.buildActivity(CustomTabAuthResultActivity::class.java, request).setup()
        val page = waitFor { shadowOf(activity.get()).nextStartedActivity }
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.data.toString()).build()).execute()
        val back = CustomTabAuthResultActivity.createResultIntent(app, Uri.parse(answer.header("Location")))
        activity.pause().stop().newIntent(back).restart().resume()
    }

    @Test
    fun loginAutoLoginRefusalAndLogout() {
        val login = await { cb -> SSOInterface().login(app, params, cb); browse(cb) }
        assertEquals("0", login["error"])
        assertEquals("user1", login["sso_login_id"])

        assertEquals("0", await { SSOInterface().ssoAutoLogin(app, params, "user1", false, false, false, it) }["error"])

        loginServer.tokens.clear()
        assertEquals("3201", await { SSOInterface().ssoAutoLogin(app, params, "user1", false, false, false, it) }["error"])

        assertEquals("0", await { SSOInterface().ssoLogout(app, params, "user1", false, it) }["error"])
        assertEquals("/sso/api/v1/ssologout.do", loginServer.paths.last())
        assertEquals("1201", await { SSOInterface().ssoAutoLogin(app, params, "user1", false, false, false, it) }["error"])
    }
}
