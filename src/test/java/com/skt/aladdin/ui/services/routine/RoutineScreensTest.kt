package com.skt.aladdin.ui.services.routine

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit.app
import com.skt.aladdin.ScreenKit.texts
import com.skt.aladdin.ScreenKit.until
import com.skt.aladdin.ui.services.routine.main.RoutineMainActivity
import com.skt.nugumobilebase.helper.DeviceInfo2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The routine screens through their links and the stand-in server's routines. */
@RunWith(RobolectricTestRunner::class)
class RoutineScreensTest {
    @Before
    fun server() {
        StandInServer.start()
        DeviceInfo2.setRefreshToken("device-token")
    }

    private fun list(activity: android.app.Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun theListOpensFromItsLinkAndDeletesARoutine() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://service_detail/routine"))
        assertEquals(RoutineMainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val main = Robolectric.buildActivity(RoutineMainActivity::class.java, link).setup().get()
        until { listOf("Good morning", "Good night").all { it in texts(list(main)) } }

        // a row's delete removes the routine on the server
        val row = (0 until list(main).childCount).map { list(main).getChildAt(it) }.first { "Good night" in texts(it) }
        row.findViewById<View>(R.id.sideLayout).performClick()
        until { "Good night" !in texts(list(main)) && "Good morning" in texts(list(main)) }
        assertEquals(1, (StandInServer.store.read("/v1/setting/routine/user", emptyMap()) as com.google.gson.JsonArray).size())
    }
}
