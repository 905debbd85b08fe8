package com.skt.nugumobilecall.ui.home

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.skt.nugumobilebase.widget.CommonTabLayout
import com.skt.nugumobilecall.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The call home, where the entry flow ends, hosts its four tabs. */
@RunWith(RobolectricTestRunner::class)
class CallHomeTest {
    @Test
    fun homeShowsItsFourTabs() {
        StandInServer.start()
        val context = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(CallHomeActivity::class.java, Intent(context, CallHomeActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = home.findViewById<CommonTabLayout>(R.id.tabLayout)
        assertEquals(context.resources.getStringArray(R.array.call_home_tab_titles).toList(), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tabTextView).text.toString() })
    }
}
