/*
 * Robolectric tests cover the voice settings activity against StandInServer. The first test opens
 * it for a given device, waits for one category of voice rows, and checks two things: that tapping
 * a voice needing a pass shows the purchase popup and keeps the current voice, and that tapping a
 * free voice moves the check to it. The second opens it without a device id and reads the view
 * model's private deviceId by reflection to see which id it took.
 */
package com.skt.aladdin.ui.setting.voice

import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.setting.tap
import com.skt.aladdin.ui.setting.until
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class NuguVoiceSettingsActivityTest {
    @Before
    fun server() {
        StandInServer.start()
    }

    /** A voice that needs a pass is refused without one (the purchase offer shows instead); a free one is taken. */
    @Test
    fun paidVoiceIsRefusedWithoutAPassAndAFreeOneIsChosen() {
        val app = RuntimeEnvironment.getApplication()
        // The device id comes through the intent, which is how the screen is told whose voices to
        // load.
        val activity = Robolectric.buildActivity(NuguVoiceSettingsActivity::class.java, app.nuguVoiceSettingIntent(deviceId = "device-1")).setup().get()
        val items = activity.findViewById<LinearLayout>(R.id.categoryContainer)
        // The server's voice list gives exactly one category.
        until { items.childCount == 1 }
        val rows = items.getChildAt(0).findViewById<LinearLayout>(R.id.itemContainer)
        // the current voice (from the server's setting) is checked
        until { rows.getChildAt(0).findViewById<CompoundButton>(R.id.radioButton).isChecked }

        // The fifth row is a voice the server marks as needing a pass.
        rows.getChildAt(4).findViewById<CompoundButton>(R.id.selectionButton).tap()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.voice_settings_purchase_dialog),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.contentTextView).text.toString())
        // The refused choice turns its button back off, and the first voice stays checked.
        until { !rows.getChildAt(4).findViewById<CompoundButton>(R.id.selectionButton).isChecked }
        assertTrue(rows.getChildAt(0).findViewById<CompoundButton>(R.id.radioButton).isChecked)

        rows.getChildAt(2).findViewById<CompoundButton>(R.id.radioButton).tap()
        // Checking the third voice unchecks the first, so only one voice is chosen at a time.
        until { !rows.getChildAt(0).findViewById<CompoundButton>(R.id.radioButton).isChecked }
        assertTrue(rows.getChildAt(2).findViewById<CompoundButton>(R.id.radioButton).isChecked)
    }

    /** Opened without a device id (the celeb screen's voice tab), the voices are asked for the selected speaker, not by the stored token. */
    @Test
    fun voicesAreAskedForTheSelectedSpeaker() {
        DeviceInfo2.setRefreshToken("token-1")
        // The token and account id differ, so the assertion below shows which one the view model
        // used.
        DeviceInfo2.setAccountId("device-1")
        val activity = Robolectric.buildActivity(NuguVoiceSettingsActivity::class.java,
            RuntimeEnvironment.getApplication().nuguVoiceSettingIntent()).setup().get()
        // A property declared with a delegate is stored in a field named with the "$delegate"
        // suffix; reading .value creates the view model if it is not made yet.
        val viewModel = (NuguVoiceSettingsActivity::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(activity) as Lazy<*>).value!!
        assertEquals("device-1", VoiceSettingViewModel::class.java.getDeclaredField("deviceId").apply { isAccessible = true }.get(viewModel))
    }
}
