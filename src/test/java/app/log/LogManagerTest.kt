/*
 * Runs LogManager against the real SQLite storage and a MockWebServer. It checks that inserted
 * messages are stored, uploaded in one request and then deleted, and that a refused upload keeps
 * them and reports their count. The storage is wrapped by delegation so that table creation and
 * log deletion each push an event into a queue. The tests block on that queue because writes
 * finish on another thread.
 */
package app.log

import android.util.Base64
import app.log.storage.LogModel
import app.log.storage.LogRecord
import app.log.storage.LogStorage
import app.log.storage.LogStorageFactory
import app.log.task.DefaultLogManager
import logging.callback.SendFailureListener
import logging.network.DefaultLogApiFactory
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LogManagerTest {
    private val server = MockWebServer().apply { start() }
    /**
     * The database name ends in the current nanosecond count, so each test instance gets its own
     * database file and rows never carry over between tests.
     */
    private val sqlite = LogStorageFactory(RuntimeEnvironment.getApplication(), "log_${System.nanoTime()}").storage
    private val events = LinkedBlockingQueue<String>()

    /** The real SQLite storage, telling when the database thread has finished a write. */
    private val storage = object : LogStorage by sqlite {
        // Only these two calls are overridden. Every other LogStorage call goes straight to the
        // SQLite storage through the delegation.
        override fun createTable() = sqlite.createTable().also { events.put("stored") }
        override fun deleteLogs(logRecords: List<LogRecord>) = sqlite.deleteLogs(logRecords).also { events.put("deleted") }
    }

    @After
    fun tearDown() = server.shutdown()

    private fun manager(batch: Boolean, failures: SendFailureListener? = null) = LogManager(
        DefaultLogManager({ storage }, DefaultLogApiFactory(server.url("/api/collector").toString()), failures), batch, 2)

    /**
     * poll returns null after five seconds, so a write that never finishes fails the assertion
     * instead of hanging the test.
     */
    private fun await(event: String) = assertEquals(event, events.poll(5, TimeUnit.SECONDS))

    @Test
    fun storesSendsAndDeletesLogs() {
        server.enqueue(MockResponse().setResponseCode(200))
        val manager = manager(batch = false)
        manager.insert("first")
        manager.insert("")
        manager.insert("second")
        // There are three inserts but only two awaited events, and the read-back below lists only
        // the two non-empty messages.
        await("stored"); await("stored")
        assertEquals(listOf("first", "second"), sqlite.readLogs(0).map { String(it.sendData) })

        manager.upload()
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("close", request.getHeader("Connection"))
        val body = request.body.readUtf8()
        // The form field data holds Base64 of the messages, in insertion order, joined by the
        // ASCII record separator U+001E.
        assertEquals("first\u001esecond", String(Base64.decode(body.removePrefix("data="), Base64.DEFAULT)))
        await("deleted")
        assertEquals(0, sqlite.readLogs(0).size)
    }

    @Test
    fun failedSendKeepsLogsAndReportsThem() {
        server.enqueue(MockResponse().setResponseCode(500))
        val failed = LinkedBlockingQueue<Int>()
        val manager = manager(batch = true) { count, _ -> failed.put(count) }
        manager.insert("a")
        manager.insert("b")
        // With batch on, a single stored event is awaited for the two inserts before uploading.
        await("stored")

        manager.upload()
        // The listener receives 2, the number of logs the 500 answer left unsent, and both rows
        // stay in the database.
        assertEquals(2, failed.poll(5, TimeUnit.SECONDS))
        assertEquals(2, sqlite.readLogs(0).size)
    }
}
