/*
 * Robolectric tests run the app's network layer against StandInServer over real HTTP requests.
 * Before each test the server starts, and Koin starts with the base library's modules if none is
 * running; it is stopped after each test. await() blocks on an Rx Single while pumping the main
 * looper, so results delivered on the main thread arrive. The last test uses MockWebServer to read
 * the headers the shared HTTP client adds.
 */
package com.skt.nugumobilebase.network

import android.os.Looper
import com.skt.aladdin.ui.setting.app.network.SettingAppApiInterface
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.device.model.network.DeviceFeatureRepository
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.nugusdk.internal.DeviceGatewayApi
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.modules
import io.reactivex.Single
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import standin.StandInServer

/** The app's network layer (NetworkClients and its error mapping) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NetworkClientsTest {
    /**
     * A getter, so each use builds a client for the current v1 URL.
     */
    private val api get() = NetworkClients.create(BuildEnvironment.server.apiV1Url)

    @Before
    fun server() {
        StandInServer.start()
        // The base library's modules, as the app's start gives them (its headers read preferences)
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(modules) }
    }

    @After
    fun stop() = stopKoin()

    /**
     * Subscribes, then loops until a value or an error arrives or 15 s pass, idling the main
     * looper and sleeping 5 ms each round.
     */
    private fun <T> Single<T>.await(): T {
        val observer = test()
        val end = System.currentTimeMillis() + 15000
        while (observer.valueCount() + observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // An error is rethrown as it is; a timeout with no value makes first() throw.
        observer.errors().firstOrNull()?.let { throw it }
        return observer.values().first()
    }

    @Test
    fun readsTheDeviceFeatures() {
        // The first feature of the server's list is expected to be named "NUGU speaker".
        assertEquals("NUGU speaker", DeviceFeatureRepository().fetchDeviceFeatures(true).await().content.first().name)
    }

    @Test
    fun writtenSettingReadsBack() {
        val settings = api.create(SettingAppApiInterface::class.java)
        // The written push state must be what the next read returns.
        settings.updatePushState(hashMapOf("pushReceiveYesno" to "N")).await()
        assertEquals("N", settings.getPushState().await().pushReceiveYesno)
    }

    @Test
    fun errorReplyMapsToTheAppsError() {
        // If the call succeeded, exceptionOrNull is null and the cast fails, so a success also
        // fails this test.
        val failure = runCatching { api.create(DeviceGatewayApi::class.java).getDeviceContext("unknown").await() }
            .exceptionOrNull() as HttpException
        val error = NetworkErrorUtil.parseError(failure)!!
        assertEquals(NetworkError.ResultCode.COMMON_NOT_RESULT, error.resultCodeType)
    }

    /** A signed-in request names the selected speaker as its target device, not the stored app-device token. */
    @Test
    fun requestTargetsTheSelectedSpeaker() {
        // The account id and token differ, so the header shows which one was sent.
        DeviceInfo2.setAccountId("speaker-1")
        DeviceInfo2.setRefreshToken("token-1")
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("{}")) }
        // The request goes through the shared client, so any header its interceptors add is
        // recorded by the server.
        HttpClientHolder.client.newCall(Request.Builder().url(server.url("/")).build()).execute().close()
        assertEquals("speaker-1", server.takeRequest().getHeader("Target-Device-Id"))
        server.shutdown()
    }
}
