/*
 * Checks DevMenuActivity reached through its developer action, with StandInServer started once for
 * the class. The action intent is resolved through the package manager and the menu is built with
 * the class it resolved to. The call row is then clicked to check the activity it starts and the
 * extra_from_hidden flag passed along.
 */
package com.skt.aladdin.ui.dev

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.nugumobilecall.ui.dev.CallDevMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class DevMenuActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { StandInServer.start() }
    }

    /** The developer action opens the app's menu; its call row opens the call menu with the same hidden flag. */
    @Test
    fun developAction_callRowOpensTheCallDevMenu() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.skt.aladdin.develop").putExtra("extra_from_hidden", true)
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(DevMenuActivity::class.java.name, name)
        // setClassName fixes the resolved activity, so Robolectric builds that screen with the
        // action's extras.
        val menu = Robolectric.buildActivity(DevMenuActivity::class.java, intent.setClassName(app, name)).setup().get()
        val list = menu.findViewById<RecyclerView>(R.id.recyclerView)
        // Measures and lays the list out in a 1080 by 20000 pixel area so its rows are bound, the
        // call row included, before they are searched.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.titleTextView).text.toString() == DevMenu.DevMenuItem.CallDev.title }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(menu).nextStartedActivity
        assertEquals(CallDevMenuActivity::class.java.name, next.component!!.className)
        // The default is false, so this passes only if the flag was carried over from the menu's
        // intent.
        assertTrue(next.getBooleanExtra("extra_from_hidden", false))
    }
}
