/*
 * Drives the device detail screen under Robolectric against StandInServer. Each test first starts
 * the server and stores the device's JSON at the device's path, so the body is in place before
 * setup() runs the activity's lifecycle. It then builds DeviceDetailActivity from
 * deviceDetailIntent and repeatedly drains the main looper and lays out the window until the
 * seeded nickname shows. The first test clicks the call button and inspects the service start that
 * Robolectric records; the second reads the header's location text.
 */
package com.skt.nugumobilecall.ui.device

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.call.NuguCallService
import com.skt.nugumobilecall.model.CallRequestAction
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A device's detail, opened by its id, places a call to the device from its header's call button. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailTest {
    @Test
    fun callButtonPlacesACallToTheDevice() {
        StandInServer.start()
        // The stored body answers for the id "d1" given to the intent below; its nickname is the
        // text the test waits on before clicking.
        StandInServer.store.set("/v1/call/users/devices/d1", """{"callReception": true, "alive": true, "deviceId": "d1",
            "deviceTypeCode": "NU100", "nickname": "Living room", "requiredNicknameChange": false}""")
        val app = RuntimeEnvironment.getApplication()
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, app.deviceDetailIntent("d1", setOf("d1"), setOf("d1"))).setup().get()
        // Polls for up to 150 rounds with a 100 ms sleep between them, about 15 s in all. Each
        // round drains the main looper, then measures and lays out the decor view at a fixed 1080
        // by 4000 so the view tree is sized before the condition reads it. If the condition never
        // holds, the test fails with "timed out".
        fun idle(until: () -> Boolean) {
            for (i in 0 until 150) {
                shadowOf(Looper.getMainLooper()).idle()
                val root = detail.window.decorView
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, 1080, 4000)
                if (until()) return
                Thread.sleep(100)
            }
            fail("timed out")
        }
        // Waiting for the nickname means the detail has loaded before the call button is pressed.
        idle { detail.findViewById<TextView>(R.id.nicknameTextView)?.text?.toString() == "Living room" }
        detail.findViewById<View>(R.id.callButton).performClick()
        // Robolectric's shadow application records started services; peeking leaves the intent
        // queued, so nextStartedService below still returns it.
        idle { shadowOf(app).peekNextStartedService() != null }
        val started = shadowOf(app).nextStartedService
        assertEquals(NuguCallService::class.java.name, started.component?.className)
        // The CallRequestAction parcelled under "extra_request_action" must name the device's id
        // as the callee.
        assertEquals("d1", started.getParcelableExtra<CallRequestAction>("extra_request_action")!!.calleeDid)
    }

    @Test
    fun headerShowsTheDevicesLocation() {
        StandInServer.start()
        StandInServer.store.set("/v1/call/users/devices/d2", """{"callReception": true, "alive": true, "deviceId": "d2",
            "deviceTypeCode": "NU100", "nickname": "Speaker", "userId": "u1", "deviceLocationValue": "Kitchen", "requiredNicknameChange": false}""")
        val app = RuntimeEnvironment.getApplication()
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, app.deviceDetailIntent("d2", setOf("d2"), setOf("d2"))).setup().get()
        // This is the same polling as idle() above, but after 150 rounds it falls through to the
        // assertion instead of failing with "timed out".
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            detail.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 4000) }
            if (detail.findViewById<TextView>(R.id.nicknameTextView)?.text?.toString() == "Speaker") break
            Thread.sleep(100)
        }
        // The expected text is the seeded deviceLocationValue.
        assertEquals("Kitchen", detail.findViewById<TextView>(R.id.location).text.toString())
    }
}
