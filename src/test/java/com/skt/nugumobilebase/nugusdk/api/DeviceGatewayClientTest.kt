/*
 * Runs DeviceGatewayClient against StandInServer, which the class starts once before any test
 * runs. The await extension turns each Single into a blocking result: it subscribes a test
 * observer and keeps the Robolectric main looper idling so deliveries posted to the main thread
 * arrive. The test sends a directive and reads back the device context it changed. It then checks
 * that an unknown speaker id comes back as an HTTP error whose parsed result code is
 * COMMON_NOT_RESULT.
 */
package com.skt.nugumobilebase.nugusdk.api

import android.os.Looper
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.util.NetworkErrorUtil
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import standin.StandInServer

/** The app's device gateway client against the stand-in: a directive answered with its event, an unknown speaker refused. */
@RunWith(RobolectricTestRunner::class)
class DeviceGatewayClientTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() { StandInServer.start() }
    }

    /**
     * Polls every 5 ms for up to 15 seconds. An error is thrown before any value is returned, and
     * if neither arrives, first() on the empty value list throws NoSuchElementException.
     */
    private fun <T> Single<T>.await(): T {
        val observer = test()
        val end = System.currentTimeMillis() + 15000
        while (observer.valueCount() + observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        observer.errors().firstOrNull()?.let { throw it }
        return observer.values().first()
    }

    @Test
    fun directiveIsAnsweredAndAnUnknownSpeakerRefused() {
        val client = DeviceGatewayClient()
        val reply = client.sendDirectiveWithResult("speaker1", "ChangeLight", "Light", payload = mapOf("brightness" to 20, "mode" to "SKY")).await()
        assertTrue(reply, "ChangeLightSucceeded" in reply)
        assertEquals(20L, client.fetchDeviceContext("speaker1").await().context.supportedInterfaces?.light?.brightness)

        val refused = runCatching { client.sendDirectiveWithResult("nobody", "ChangeLight", "Light", payload = emptyMap<String, Any>()).await() }
        assertEquals(NetworkError.ResultCode.COMMON_NOT_RESULT, NetworkErrorUtil.parseError(refused.exceptionOrNull() as HttpException)?.resultCodeType)
    }
}
