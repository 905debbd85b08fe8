/*
 * Launches the colour setting screen under Robolectric with a hex colour string in the launch
 * intent. It taps save without touching the picker and lets the main looper run. It then reads the
 * result code and the integer colour extra from the activity's shadow.
 */
package com.skt.aladdin.ui.services.moodlight.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import com.skt.aladdin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Mood light colour: saving without a pick keeps the given colour, each channel raised to at least 40. */
@RunWith(RobolectricTestRunner::class)
class MoodLightColorSettingActivityTest {
    @Test
    fun savedColourKeepsEveryChannelAtLeast40() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MoodLightColorSettingActivity::class.java).putExtra("color", "#0AC800")
        val activity = Robolectric.buildActivity(MoodLightColorSettingActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.btSave).performClick()
        // Idling the main looper for half a second lets work posted behind the save click run
        // before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // #0AC800 has red 10, green 200 and blue 0. Red and blue are below 40 and come back as 40,
        // and green is kept, which gives rgb(40, 200, 40).
        assertEquals(Color.rgb(40, 200, 40), shadowOf(activity).resultIntent.getIntExtra("color", 0))
    }
}
