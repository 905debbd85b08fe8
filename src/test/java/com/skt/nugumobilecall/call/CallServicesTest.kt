/*
 * Checks the call feature's manifest-declared components under Robolectric. The boot test toggles
 * the nuguCallIntroConfirmed preference and sends ACTION_BOOT_COMPLETED to the app's own package.
 * It then follows the started-service chain from NuguCallMqttStarterService to
 * NuguCallMqttService. The telecom test creates the ConnectionService and asks it for connections
 * with null arguments.
 */
package com.skt.nugumobilecall.call

import android.content.Intent
import android.os.Looper
import android.telecom.Connection
import com.skt.nugumobilecall.call.android.service.ConnectionService
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilecall.call.mqtt.NuguCallMqttService
import com.skt.nugumobilecall.call.mqtt.NuguCallMqttStarterService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The call feature's manifest services and receivers, started by the intents the code sends. */
@RunWith(RobolectricTestRunner::class)
class CallServicesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each read takes the next entry off the application's started-service
     * queue. Reading it twice gives two different intents, or null once the queue is empty.
     */
    private val started get() = shadowOf(app).nextStartedService

    private fun callUser(on: Boolean) {
        GlobalContext.get().get<NuguPreference>().nuguCallIntroConfirmed = on
    }

    private fun boot() {
        // Idling the main looper delivers the broadcast to its receivers before the queue is
        // checked.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bootStartsTheMqttServiceForACallUserOnly() {
        callUser(false)
        boot()
        assertNull(started)

        callUser(true)
        boot()
        val starter = started
        assertEquals(NuguCallMqttStarterService::class.java.name, starter.component?.className)
        // Runs the starter's onCreate and onStartCommand with the intent it was started with. That
        // is what puts the MQTT service intent on the queue read next.
        Robolectric.buildService(NuguCallMqttStarterService::class.java, starter).create().startCommand(0, 1)
        val mqtt = started
        assertEquals(NuguCallMqttService::class.java.name, mqtt.component?.className)
        assertEquals("com.skt.nugumobilecall.call.mqtt.ACTION_START_MQTT_SERVICE", mqtt.action)
    }

    @Test
    fun telecomConnectionsRingInAndDialOut() {
        val service = Robolectric.buildService(ConnectionService::class.java).create().get()
        assertEquals(Connection.STATE_RINGING, service.onCreateIncomingConnection(null, null)!!.state)
        assertEquals(Connection.STATE_DIALING, service.onCreateOutgoingConnection(null, null)!!.state)
    }
}
