/*
 * Checks that a screen tracked by NogManager is stored, uploaded to the collector path, and then
 * deleted from the log table. StandInServer starts once per class, before NogManager is first
 * used. uploaded decodes every post the collector got into its screens' source ids. Koin is
 * started only if no context exists yet and is stopped after each test.
 */
package com.skt.nugumobilebase.analytics.nog

import android.util.Base64
import app.log.storage.LogStorageFactory
import com.google.gson.JsonParser
import com.skt.nugumobilebase.BaseTestApp
import com.skt.nugumobilebase.modules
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
 * NogManager's logs go through app.log's LogManager (stored, uploaded, deleted) to the nog collector.
 * A sandbox apart from the app tests' (its instrumentation differs), so NogManager is first used here, after the
 * stand-in server is up, and takes its collector URL.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseTestApp::class, instrumentedPackages = ["com.skt.nugumobilebase.analytics.nog", "com.skt.nugumobilebase.light"])
class NogManagerTest {
    companion object {
        /**
         * Once per class, so the server is up before NogManager first reads its collector URL.
         */
        @BeforeClass @JvmStatic
        fun server() { StandInServer.start() }
    }

    @After
    fun stop() = stopKoin()

    /** The screens the collector received, in order. */
    private fun uploaded() = StandInServer.store.read("/nog/api/collector", emptyMap())?.asJsonArray?.toList().orEmpty().flatMap { post ->
        String(Base64.decode(post.asJsonObject["data"].asString.replace(' ', '+'), Base64.NO_WRAP)).split('\u001e')
            .map { JsonParser.parseString(it).asJsonObject["event_context"].asJsonObject["source_id"].asString }
    }

    @Test
    fun screenIsQueuedUploadedAndDeleted() {
        // The log's header reads the signed-in user from the preferences (Koin)
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(modules) }
        // The screen is queued in the log table; sending it is left to LogManager's thread.
        NogManager.trackScreen("home")
        // Only LogManager's own thread touches the log table while it works: the test asks for
        // uploads until one arrives, and reads the table once all is quiet.
        val end = System.currentTimeMillis() + 30000
        // Polls for up to 30 s, with a 300 ms pause after each call.
        while (uploaded().isEmpty() && System.currentTimeMillis() < end) {
            NogManager.stopUpload()
            Thread.sleep(300)
        }
        // distinct() allows the same screen to show up in more than one post.
        assertEquals(listOf("home"), uploaded().distinct())
        // Lets LogManager finish deleting the sent row before the table is read.
        Thread.sleep(500)
        // The sent row is deleted, so a later upload has nothing to send.
        assertEquals(0, LogStorageFactory(RuntimeEnvironment.getApplication()).storage.readLogs(0).size)
    }
}
