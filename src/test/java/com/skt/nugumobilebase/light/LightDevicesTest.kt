/*
 * Reads a speaker's light context through the device gateway path on StandInServer, then sends a
 * turn-on directive and checks the new state. The context is watched through
 * LightDevices.contexts, so the latest emitted value shows each change. The server starts once per
 * class, before LightDevices is first used, and Koin is started only if no context exists yet.
 */
package com.skt.nugumobilebase.light

import com.skt.nugumobilebase.BaseTestApp
import com.skt.nugumobilebase.modules
import com.skt.nugumobilebase.nugusdk.capability.light.LightContext
import com.skt.nugumobilebase.nugusdk.capability.light.directive.TurnOnLight
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * A speaker's light through the device gateway (stand-in): its context read, then a directive that turns it on.
 * NogManagerTest's sandbox (instrumentation differs from the app tests'), so LightDevices is first used here,
 * after the stand-in server is up, and takes its URL.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseTestApp::class, instrumentedPackages = ["com.skt.nugumobilebase.analytics.nog", "com.skt.nugumobilebase.light"])
class LightDevicesTest {
    companion object {
        /**
         * Once per class, so the server's URL is in place when LightDevices is first used.
         */
        @BeforeClass @JvmStatic
        fun server() { StandInServer.start() }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun lightIsReadThenTurnedOn() {
        // The requests' headers read the signed-in user from the preferences (Koin)
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(modules) }
        // blockingAwait returns only once the speaker's context has been read.
        LightDevices.initDevices(listOf("speaker1")).blockingAwait()
        // getValue throws if the speaker has no entry; test() subscribes and records every context
        // emitted, with the latest one last.
        val light = LightDevices.contexts.getValue("speaker1").test()
        assertEquals(LightContext.State.OFF, light.values().last().state)

        // Brightness 80 in SKY mode; once the call completes, the newest context already shows the
        // result.
        LightDevices.sendDirectives("speaker1", TurnOnLight(80, LightContext.Mode.SKY, null)).blockingAwait()
        val on = light.values().last()
        // The brightness comes back as a Long, hence 80L.
        assertEquals(listOf(LightContext.State.ON, LightContext.Mode.SKY, 80L), listOf(on.state, on.mode, on.brightness))
    }
}
