/*
 * Checks that one update pass through NuguAppWidgetService draws every widget id it is given. Two
 * widgets are created on the shadow AppWidgetManager, and only the first gets a saved config. The
 * service's work is then run directly, with an update intent naming both ids, and each widget's
 * drawn views are read back.
 */
package com.skt.aladdin.appwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import com.skt.aladdin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NuguAppWidgetTest {
    /** The provider's update reaches the service's work, which draws each widget in its stored colours. */
    @Test
    fun updateDrawsEachWidgetWithItsStoredConfig() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val (dark, light) = widgets.createWidgets(NuguAppWidgetProvider::class.java, R.layout.nugu_appwidget_layout, 2).toList()
        // Only dark gets a Config (BLACK background, 80). The grey expected for light is therefore
        // what the service draws for a widget with no stored config.
        NuguAppWidget().saveConfig(NuguAppWidget.Config(dark, NuguAppWidget.WidgetBackgroundColor.BLACK, 80))

        val service = Robolectric.setupService(NuguAppWidgetService::class.java)
        // getDeclaredMethod with isAccessible lets the test call onHandleWork from outside, so the
        // work runs at once on the test thread.
        NuguAppWidgetService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }
            .invoke(service, app.appWidgetUpdateIntent(intArrayOf(dark, light)))

        // Reads the device name's text colour from the views the shadow manager holds for that
        // widget id.
        fun nameColor(id: Int) = widgets.getViewFor(id).findViewById<TextView>(R.id.deviceName).currentTextColor
        assertEquals(Color.WHITE, nameColor(dark))
        assertEquals(app.getColor(R.color.commonTextGrey), nameColor(light))
    }
}
