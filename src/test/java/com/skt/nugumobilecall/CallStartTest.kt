/*
 * Drives the two ways a call starts, under Robolectric. The push test builds a
 * NuguCallPrepareService only to hand it to CallMessageListener. It feeds the listener a
 * NuguCallMessage whose data is JSON holding a serviceType and a nested JSON string of contents,
 * then reads the application's started-service queue. The icon test uses a PermissionInfoActivity
 * as a BaseActivity host and follows ActivityStarter into NuguCallEntryFlowActivity. It then
 * answers each activity the flow launches for a result by hand.
 */
package com.skt.nugumobilecall

import android.app.Activity
import android.os.Looper
import com.skt.nrtc.mqtt.domain.NuguCallMessage
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilecall.call.NuguCallPrepareService
import com.skt.nugumobilecall.call.mqtt.CallMessageListener
import com.skt.nugumobilecall.ui.start.NuguCallEntryFlowActivity
import com.skt.nugumobilecall.ui.start.NuguCallPermissionActivity
import com.skt.nugumobilecall.ui.start.PermissionInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Calls start from a pushed CALL_WAKEUP (through CallStartCoordinator) and from the app home's call icon. */
@RunWith(RobolectricTestRunner::class)
class CallStartTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The contents value is a JSON string escaped inside the outer JSON, so callerName reaches the
     * started intent only through the listener. The service is built without create(), so its
     * onCreate never runs here.
     */
    private fun push(serviceType: String) {
        val service = Robolectric.buildService(NuguCallPrepareService::class.java).get()
        CallMessageListener(service).customAction(
            NuguCallMessage(data = """{"serviceType":"$serviceType","contents":"{\"callerName\":\"Mom\"}"}""")
        )
    }

    @Test
    fun wakeupPushPreparesTheIncomingCallAndOtherTypesAreIgnored() {
        // An unknown serviceType must start nothing, which null from the started-service queue
        // shows.
        push("UNKNOWN")
        assertNull(shadowOf(app).nextStartedService)

        push("CALL_WAKEUP")
        val started = shadowOf(app).nextStartedService
        assertEquals(NuguCallPrepareService::class.java.name, started.component?.className)
        assertTrue(started.getStringExtra("incoming_call_push")!!.contains("Mom"))
        // CallStartCoordinator gave the app its call client id before starting.
        assertTrue(DeviceInfo2.getAccountId().isNotEmpty())
    }

    @Test
    fun homeCallIconOpensTheEntryFlowWhichGuidesThenAsksForPermissions() {
        val home = Robolectric.buildActivity(PermissionInfoActivity::class.java).setup().get() as BaseActivity
        ActivityStarter(home).start()
        val entry = shadowOf(home).nextStartedActivity
        assertEquals(NuguCallEntryFlowActivity::class.java.name, entry.component?.className)

        val flow = Robolectric.buildActivity(NuguCallEntryFlowActivity::class.java, entry).setup().get()
        val guide = shadowOf(flow).nextStartedActivityForResult
        assertEquals(PermissionInfoActivity::class.java.name, guide.intent.component?.className)

        // Idling the main looper runs whatever the result handler posted to the main thread before
        // the next launched activity is read.
        shadowOf(flow).receiveResult(guide.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(flow).nextStartedActivityForResult
        assertEquals(NuguCallPermissionActivity::class.java.name, request.intent.component?.className)

        // A cancelled permission request finishes the entry flow activity.
        shadowOf(flow).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertTrue(flow.isFinishing)
    }
}
