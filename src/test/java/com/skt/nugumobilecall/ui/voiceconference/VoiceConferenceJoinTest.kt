/*
 * Drives the join button's enabled state through the two text fields. Every setText is followed by
 * an idle of the main looper, so whatever reacts to the text has run before isEnabled is read.
 */
package com.skt.nugumobilecall.ui.voiceconference

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ui.voiceconference.join.VoiceConferenceJoinActivity
import com.skt.nugumobilecall.ui.voiceconference.join.voiceConferenceJoinIntent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The join screen takes a room code and a head count; joining is refused while either is empty. */
@RunWith(RobolectricTestRunner::class)
class VoiceConferenceJoinTest {
    @Test
    fun joinIsOfferedOnlyWithACodeAndAHeadCount() {
        val context = RuntimeEnvironment.getApplication()
        val join = Robolectric.buildActivity(VoiceConferenceJoinActivity::class.java, context.voiceConferenceJoinIntent()).setup().get()
        val code = join.findViewById<EditText>(R.id.roomNameEdit)
        val count = join.findViewById<EditText>(R.id.joinCodeEdit)
        val button = join.findViewById<Button>(R.id.joinButton)
        fun type(field: EditText, text: String) {
            field.setText(text)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertFalse(button.isEnabled)
        type(code, "123456")
        type(count, "3")
        assertTrue(button.isEnabled)
        // Clearing the code alone disables the button again, so the check reruns on every change
        // rather than once.
        type(code, "")
        assertFalse(button.isEnabled)
        type(code, "123456")
        type(count, "three")
        // There is no assertion here: the test passes as long as the click returns without
        // throwing.
        button.performClick() // a head count that is no number sends nothing, without a crash
    }
}
