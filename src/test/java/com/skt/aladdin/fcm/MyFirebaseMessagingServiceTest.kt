/*
 * Drives MyFirebaseMessagingService's onMessageReceived and onNewToken directly, on a service
 * built through Robolectric, with StandInServer restarted before each test. Every push is built by
 * the push helper in the nested encoding the service parses. Each test then reads what the service
 * did: services started or stopped on the shadow application, notifications on the shadow
 * NotificationManager, or the request body StandInServer stored.
 */
package com.skt.aladdin.fcm

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.skt.aladdin.finddevice.FindDeviceService
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Pushes as the platform sends them: the command (and its commandInfo) as JSON inside "message". */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: MyFirebaseMessagingService

    @Before
    fun start() {
        StandInServer.start()
        service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    }

    private fun push(type: String?, serviceType: String, contents: Map<String, Any?> = emptyMap()) {
        val command = mapOf("type" to type, "commandInfo" to mapOf("serviceType" to serviceType, "contents" to contents))
        // The command map is serialized to JSON, that JSON becomes the string value of an inner
        // "message" key, and the whole object is serialized again, so the payload is JSON holding
        // JSON.
        val message = Gson().toJson(mapOf("message" to Gson().toJson(mapOf("command" to command))))
        // The payload is URL-encoded as UTF-8 before it becomes the data's "message" value, so the
        // service has to undo that encoding as well.
        service.onMessageReceived(RemoteMessage(mapOf("message" to URLEncoder.encode(message, "utf-8"))))
        // Runs whatever the service posted to the main looper before the assertions look.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun findDevicePushStartsTheSearchAndItsCancelStopsIt() {
        push("search.phone", "NONE")
        // nextStartedService removes the oldest recorded start, so each assertion sees the intent
        // produced by the push just before it.
        assertEquals(FindDeviceService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        push("search.phone.cancel", "NONE")
        assertEquals(FindDeviceService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun appNotificationInTheBackgroundIsPostedOnlyWithTitleAndText() {
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        push(null, "APP_NOTIFICATION", mapOf("pushTitle" to "Delivery", "pushContent" to ""))
        // A push with a title but an empty pushContent posts nothing.
        assertEquals(0, manager.allNotifications.size)
        push(null, "APP_NOTIFICATION", mapOf("pushTitle" to "Delivery", "pushContent" to "Your order is on its way"))
        assertEquals("Delivery", shadowOf(manager.allNotifications.single()).contentTitle)
    }

    @Test
    fun newTokenReachesTheServer() {
        service.onNewToken("token-1")
        val end = System.currentTimeMillis() + 15000
        // Reads the body StandInServer stored for the token endpoint; null means the request has
        // not arrived yet.
        fun sent() = StandInServer.store.read("/v1/auth/user/appPushToken", emptyMap())?.toString()
        // The token arrives asynchronously, so the test polls every 20 ms for up to 15 seconds.
        while (sent() == null && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(sent().orEmpty().contains(""""appPushToken":"token-1""""))
    }
}
