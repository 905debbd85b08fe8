/*
 * Runs the email code verification on EmployeeVerificationActivity against StandInServer. Each
 * test types an address, clicks send, waits for the send button's text to become "Send again",
 * types a code and confirms; the send button's text and enabled state serve as the visible status.
 * The first test checks that a verified address typed back after an edit is verified again. The
 * second stops the server before the confirm, checks the toast and the button's state, and then
 * restarts the server on its former port, setting the standin.port property only around that
 * start.
 */
package com.skt.nugumobilecall.ui.voiceconference

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.skt.nugumobilebase.widget.emailauth.EmailAuthView
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ui.voiceconference.auth.EmployeeVerificationActivity
import com.skt.nugumobilecall.ui.voiceconference.auth.employeeVerificationIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The employee check sends a code to the typed address and verifies the code typed back. */
@RunWith(RobolectricTestRunner::class)
class EmployeeVerificationTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        StandInServer.start()
    }

    /**
     * Polls for up to 100 rounds of about 100 ms and returns silently on timeout, so the
     * assertions that follow report the failure.
     */
    private fun waitFor(what: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) break
            Thread.sleep(100)
        }
    }

    /** A verified address typed back after an edit reads as verified again. */
    @Test
    fun verifiedAddressTypedBackIsVerifiedAgain() {
        val screen = Robolectric.buildActivity(EmployeeVerificationActivity::class.java, context.employeeVerificationIntent()).setup().get()
        val view = screen.findViewById<EmailAuthView>(R.id.emailAuthView)
        val address = screen.findViewById<EditText>(R.id.etRegisterEmail)
        val send = screen.findViewById<Button>(R.id.btnRegisterEmail)
        val code = screen.findViewById<EditText>(R.id.etRegisterAuthentication)
        // Drains the main looper after setting the text so that work posted by the change has run
        // before the next check.
        fun type(field: EditText, text: String) {
            field.setText(text)
            shadowOf(Looper.getMainLooper()).idle()
        }

        type(address, "kim-a@sk-corp.com")
        send.performClick()
        waitFor { send.text == "Send again" }
        type(code, "123456")
        screen.findViewById<Button>(R.id.btnRegisterAuthenticationConfirm).performClick()
        waitFor { send.text == "Verified" }
        assertEquals("Verified", send.text.toString())

        // Verification leaves the address locked, so it is made editable again before it is
        // changed.
        view.emailAddressEditable = true
        type(address, "kim-b@sk-corp.com")
        // A different address resets the button to "Send code"; typing the verified one back
        // restores "Verified" with the button disabled.
        assertEquals("Send code", send.text.toString())
        type(address, "kim-a@sk-corp.com")
        assertEquals("Verified", send.text.toString())
        assertFalse(send.isEnabled)
    }

    /** A code check that fails for a reason other than a wrong code still tells the user. */
    @Test
    fun failedCodeCheckOtherThanMismatchShowsMessage() {
        val screen = Robolectric.buildActivity(EmployeeVerificationActivity::class.java, context.employeeVerificationIntent()).setup().get()
        val address = screen.findViewById<EditText>(R.id.etRegisterEmail)
        val send = screen.findViewById<Button>(R.id.btnRegisterEmail)
        val code = screen.findViewById<EditText>(R.id.etRegisterAuthentication)

        address.setText("kim-a@sk-corp.com")
        shadowOf(Looper.getMainLooper()).idle()
        send.performClick()
        waitFor { send.text == "Send again" }
        code.setText("123456")
        shadowOf(Looper.getMainLooper()).idle()
        // the code check cannot reach the server
        val port = StandInServer.url.substringAfterLast(':')
        // With the server stopped, the confirm request cannot connect.
        StandInServer.stop()
        try {
            screen.findViewById<Button>(R.id.btnRegisterAuthenticationConfirm).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
            // The failure leaves the send button in its sent state, so the user can send again.
            assertEquals("Send again", send.text.toString())
        } finally {
            // back on its port, where the clients that the other tests keep look for it
            System.setProperty("standin.port", port)
            StandInServer.start()
            // other test classes' servers take free ports again
            System.clearProperty("standin.port")
        }
    }
}
