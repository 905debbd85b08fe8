package com.skt.aladdin.ui.services.opal

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.start
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.ui.common.widget.TimePickerView
import com.skt.aladdin.ui.services.opal.lifestyleguide.LifestyleGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The lifestyle guide from its service link: with none stored yet it starts from the default hours, switching it on saves it, and each picker saves its own hour. */
@RunWith(RobolectricTestRunner::class)
class LifestyleGuideTest {
    /**
     * Flattens the view tree depth first, parent before children, so the one `SwitchCompat` can be
     * found without knowing its id.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Reads the `result` object of the stored guide; it throws if nothing has been saved yet.
     */
    private fun saved() = StandInServer.store.read("/v1/nugu-senior/lifestyle-guide", emptyMap())!!.asJsonObject["result"].asJsonObject

    @Test
    fun defaultGuideIsSwitchedOnAndSaved() {
        StandInServer.start()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://service_detail/lifestyle_guide")).setPackage(app.packageName)
        assertEquals(LifestyleGuideActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val guide = start(LifestyleGuideActivity::class.java, link)
        val switch = guide.window.decorView.all().filterIsInstance<SwitchCompat>().single()
        // The defaults 0800 and 2100 must be showing before anything exists in the store.
        until { guide.findViewById<TimePickerView>(R.id.startTimePicker).getSelectTime() == "0800" &&
            guide.findViewById<TimePickerView>(R.id.endTimePicker).getSelectTime() == "2100" }
        switch.performClick()
        // The store read stays null until the first save, so this waits for the switch to reach
        // the server.
        until { StandInServer.store.read("/v1/nugu-senior/lifestyle-guide", emptyMap()) != null }
        // `enabled` is compared as the string "true", which is what `asString` gives for a boolean
        // value.
        assertEquals(listOf("true", "0800", "2100"), listOf("enabled", "startTime", "endTime").map { saved()[it].asString })

        // a later end hour picked on the end picker is saved as the end
        guide.findViewById<TimePickerView>(R.id.endTimePicker).findViewById<TimePicker>(R.id.timePicker).apply { hour = 20; hour = 22 }
        // The end is saved as "2200" while the start keeps "0800", so each picker writes only its
        // own hour.
        until { saved()["endTime"].asString == "2200" }
        assertEquals("0800", saved()["startTime"].asString)
    }
}
