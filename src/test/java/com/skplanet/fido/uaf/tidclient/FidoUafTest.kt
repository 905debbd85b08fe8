/*
 * Drives FIDO UAF registration and authentication end to end under Robolectric. Each test asks
 * RpClient for an operation, and the fido helper then plays the activity manager: it pumps the
 * main looper, builds each activity the app starts, hands results back to the recorded caller and
 * types passcodes into visible keypads. start runs before every test. It starts StandInServer,
 * installs AndroidKeyStoreStandIn and sets the package signature by which the ASM checks its
 * caller. Two tests point RpClient at a local ServerSocket that sends a fixed HTTP reply, and the
 * last builds the ASM activity directly with a blank message.
 */
package com.skplanet.fido.uaf.tidclient

import android.app.Activity
import android.content.Intent
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.net.InetAddress
import java.net.ServerSocket
import java.security.MessageDigest
import java.util.Base64
import kotlin.concurrent.thread
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.ASMActivity
import com.skplanet.fido.uaf.tidclient.combolib.passcode.PasscodeStore
import com.skplanet.fido.uaf.tidclient.data.AuthenticatorResult
import com.skplanet.fido.uaf.tidclient.data.FidoAuthorizeData
import com.skplanet.fido.uaf.tidclient.data.FidoResult
import com.skplanet.fido.uaf.tidclient.data.OIDCError
import com.skplanet.fido.uaf.tidclient.util.AuthOptions
import com.skplanet.fido.uaf.tidclient.util.AuthenticatorResultCallback
import com.skplanet.fido.uaf.tidclient.util.FidoCallback
import com.skplanet.fido.uaf.tidclient.util.UiMessages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.AndroidKeyStoreStandIn
import standin.StandInServer

/** FIDO UAF registration and authentication with the passcode authenticator, from RpClient through the client and the ASM to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FidoUafTest {
    /**
     * The Robolectric application: its package name, resources and PasscodeStore are what the
     * flows and assertions read.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Started before each test, so that requests RpClient makes during fido have a server to
        // answer them.
        StandInServer.start()
        // Installed before any flow runs, because Robolectric itself provides no Android key store
        // for the key calls made during registration and signing.
        AndroidKeyStoreStandIn.install()
        // The system's record of this app's signing certificate (a self-signed one), by which the ASM knows its caller
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature(Base64.getDecoder().decode(
            "MIIBNDCB3KADAgECAgkArPQca9qfI2wwCgYIKoZIzj0EAwIwDjEMMAoGA1UEAxMDYXBwMCAXDTI2MTIxNDIwMjUyOFoYDzIxMjYxMTIwMjAyNTI4WjAOMQwwCgYDVQQDEwNhcHAwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASyr6qB+6zVMcpNvwt3MsM4iVU6rH79jQCpLTFBLJHMKFfjICzOnfY8a36S+VtX+hg1nrv/Ogq2otST8rfATztmoyEwHzAdBgNVHQ4EFgQUheColuXZs6ZYwKFyLp8xXzIdq1MwCgYIKoZIzj0EAwIDRwAwRAIgI6gxB5M+FYepR78dfggFcScHwBwrsi/TUgdokvYNC6kCIHDPidMhTg7NcsXvVXDfsif815ZePUzowe7Zl59+Bayu")))
    }

    /**
     * Collects whichever callback fires: a FidoResult on success or an OIDCError on failure, so
     * callers tell them apart with is. result stays null until then, and that null is what the
     * fido loop waits on.
     */
    private class Answer : FidoCallback {
        var result: Any? = null
        override fun onSuccess(result: FidoResult) { this.result = result }
        override fun onFailure(error: OIDCError) { result = error }
    }

    /**
     * Asks RpClient for [op] with the passcode authenticator and plays Android's activity manager:
     * starts what the app starts, hands each result back to its caller, and types [codes] into the
     * passcode keypads one after another. Returns the callback's answer and the keypad's message after each code.
     */
    private fun fido(op: String, vararg codes: String): Pair<Any?, List<String>> {
        val answer = Answer()
        // A plain activity, set up (created, started, resumed) so RpClient has a foreground
        // activity to start from; it is the first entry of live.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The transaction_id t1 is what a successful FidoResult later carries back as its
        // location.
        RpClient.requestFido(host, "pin", app.packageName,
            FidoAuthorizeData("""{"op":"$op","transaction_id":"t1","user_name":"user1","authenticators":["pin"]}"""), true, answer)
        // Maps each activity started for a result to the activity that started it and its request
        // code, so its result can be delivered when it finishes.
        val callers = HashMap<Activity, Pair<Activity, Int>>()
        // Activities created so far, in start order; the last one not finishing is taken as the
        // one in front.
        val live = mutableListOf(host)
        // Index of the next code in codes; each visible keypad consumes one code per pass.
        var typed = 0
        val messages = mutableListOf<String>()
        // Twenty seconds of real time; on timeout the answer is still null, so the tests' is
        // checks fail.
        val end = System.currentTimeMillis() + 20000
        while (answer.result == null && System.currentTimeMillis() < end) {
            // Runs everything queued on the main thread, including callbacks posted from
            // background work, before the checks below look at started activities.
            shadowOf(Looper.getMainLooper()).idle()
            // Robolectric keeps one list of started activities: the caller is the one in front.
            shadowOf(host).nextStartedActivityForResult?.let { started ->
                val caller = live.last { !it.isFinishing }
                @Suppress("UNCHECKED_CAST")
                val controller = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent)
                // Set before setup, because setup runs onCreate, where the started activity may
                // read its calling package.
                shadowOf(controller.get()).setCallingPackage(app.packageName)
                live += controller.setup().get()
                // Robolectric records a plain startActivity with request code -1, so only starts
                // made for a result get a caller entry.
                if (started.requestCode >= 0) callers[controller.get()] = caller to started.requestCode
            }
            // Iterates over a copy because finished activities are removed from live inside the
            // loop.
            for (activity in live.toList()) {
                val keypad = activity.findViewById<View>(id("keyPad0"))
                // Only a keypad that is actually on screen takes a code; once codes run out,
                // keypads are left untouched.
                if (keypad != null && keypad.isShown && typed < codes.size) {
                    // Each digit's button is found by its tag rather than by its position in the
                    // id range, so the code is typed correctly however the digits are laid out;
                    // first throws if no button carries the digit.
                    for (digit in codes[typed]) (0..9).map { activity.findViewById<View>(id("keyPad$it"))!! }.first { it.tag == "$digit" }.performClick()
                    // Read right after the last digit: for 654321 then 123456 this yields the
                    // mismatch message for one failure, then an empty string.
                    messages += activity.findViewById<TextView>(id("errorDescription"))!!.text.toString()
                    typed++
                }
                if (activity.isFinishing) {
                    live -= activity
                    // Delivers the finished activity's result code and intent to its caller, as
                    // the activity manager would; activities started without a result are only
                    // dropped.
                    callers.remove(activity)?.let { (caller, code) -> shadowOf(caller).callOnActivityResult(code, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
                }
            }
            // A short real pause lets background threads, such as network calls, make progress
            // between idles.
            Thread.sleep(5)
        }
        return answer.result to messages
    }

    /**
     * Looks ids up by name in the app's resources; returns 0 when no id of that name exists.
     */
    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    @Test
    fun registerThenAuthenticateWithThePasscode() {
        val registered = fido("reg", "123456").first
        assertTrue("$registered", registered is FidoResult)
        // The location echoes the transaction_id that fido sends.
        assertEquals("t1", (registered as FidoResult).location)
        // The passcode is kept salted, not as its plain SHA-256.
        assertNotEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest("123456".toByteArray())), PasscodeStore.getInstance(app).passcode)

        // A wrong passcode is refused on the keypad; the right one then signs in.
        val (signedIn, messages) = fido("auth", "654321", "123456")
        assertEquals("t1", (signedIn as FidoResult).location)
        assertEquals(listOf(UiMessages.getPasswordMismatchMessage(1), ""), messages)

        // A signature that does not verify with the registered key is refused by the server.
        val keys = StandInServer.store.read("/uaf/keys", emptyMap())!!.toString()
        // Replaces every stored publicKey value with a different fixed key string, so the next
        // signature cannot verify against what the server holds.
        StandInServer.store.set("/uaf/keys", keys.replace(Regex("\"publicKey\":\"[^\"]*\""), "\"publicKey\":\"MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE\""))
        assertTrue(fido("auth", "123456").first is OIDCError)
    }

    @Test
    fun unregisteredUserIsRefused() {
        // No codes are given, so this only passes if the error arrives without a passcode being
        // entered; otherwise the loop waits out its 20 seconds and returns null.
        assertTrue(fido("auth").first is OIDCError)
    }

    @Test
    fun bodyCutOffMidwayIsAFailure() {
        // A server that announces a 100-byte body, sends two bytes of it and closes the connection
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // A daemon thread cannot keep the JVM alive; runCatching absorbs the exception accept
        // throws once server.close ends the loop.
        thread(isDaemon = true) {
            runCatching {
                // Every connection gets the same reply, so a retry sees the same cut-off body.
                while (true) server.accept().use {
                    it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"".toByteArray())
                    // Ends the stream after two of the announced 100 bytes, so the client meets
                    // end of input before the body is complete.
                    it.shutdownOutput()
                    it.soTimeout = 5000
                    // Reads the request until the client closes, waiting at most 5 seconds, before
                    // use closes the socket.
                    runCatching { it.getInputStream().readBytes() }
                }
            }
        }
        // Points RpClient at the port the system chose for this socket.
        RpClient.setHost("http://127.0.0.1:${server.localPort}")
        try {
            assertTrue(fido("reg").first is OIDCError)
        } finally {
            server.close()
        }
    }

    @Test
    fun bioAppKeepsItsAmrListedAfterAnotherAppsOne() {
        // A metadata server whose device AMRs name another app first, then the one BIO app offered
        val body = """{"authenticators":[{"app_id":"bio.one","application_type":"BIO"}],
            "device_amrs":[{"provider_app_id":"bio.two","sub":"s2","amrs":[]},{"provider_app_id":"bio.one","sub":"s1","amrs":[]}]}""".toByteArray()
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            runCatching {
                while (true) server.accept().use {
                    // Unlike the cut-off server, Content-Length here matches the body exactly and
                    // the connection closes after one reply.
                    it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray() + body)
                    it.shutdownOutput()
                    it.soTimeout = 5000
                    runCatching { it.getInputStream().readBytes() }
                }
            }
        }
        RpClient.initialize(app, "c1")
        RpClient.setHost("http://127.0.0.1:${server.localPort}")
        var result: Any? = null
        try {
            RpClient.requestAuthenticatorList(AuthOptions(), object : AuthenticatorResultCallback {
                override fun onResponse(data: AuthenticatorResult) { result = data }
                override fun onFailure(error: OIDCError) { result = error }
            })
            val end = System.currentTimeMillis() + 10000
            // Pumps the main looper until the callback has fired, for at most 10 seconds.
            while (result == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        } finally {
            server.close()
        }
        // bio.two appears first in device_amrs but is not offered as an authenticator; only
        // bio.one, listed as BIO, is kept, so the filtering does not stop at the first entry that
        // fails to match.
        assertEquals(listOf("bio.one"), (result as AuthenticatorResult).deviceAMRS.map { it.providerAppId })
    }

    @Test
    fun blankAsmRequestIsAnsweredWithAnError() {
        val controller = Robolectric.buildActivity(ASMActivity::class.java,
            Intent("org.fidoalliance.intent.FIDO_OPERATION").setType("application/fido.uaf_asm+json").putExtra("message", " "))
        shadowOf(controller.get()).setCallingPackage(app.packageName)
        // setup runs onCreate, which here answers at once without showing any UI.
        val asm = controller.setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(asm).resultCode)
        // The activity result is RESULT_OK even when the request fails; the failure is reported
        // through the statusCode inside the returned message JSON.
        assertTrue(shadowOf(asm).resultIntent.getStringExtra("message")!!.contains("\"statusCode\":255"))
    }
}
