/*
 * Writes tagged logcat lines for internal builds and forwards exceptions to Crashlytics. Each
 * public method checks the build type first and builds its text, sometimes with the thread name as
 * a bracketed prefix and a few caller frames. It then hands that text to the synchronized
 * writeLog, which splits long text into chunks and prints them at the requested level.
 * logException and reportError record to Crashlytics before the build-type check, so recording
 * also happens in non-internal builds.
 */
package com.skt.nugumobilebase.util

import android.util.Log
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilebase.tracking.CrashlyticsLogger
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

object NuguLogger {
    private const val TAG = "NUGU"
    private const val MAX_LOG_CHUNK_SIZE = 3000
    private const val LOG_META_STACK_COUNT = 3

    /**
     * Synchronized so that the chunks of one long message are not interleaved with lines another
     * thread writes through this method. Any exception while formatting or printing is dropped.
     */
    @Synchronized
    private fun writeLog(
        tag: String,
        prefix: String,
        message: String,
        level: Int,
        throwable: Throwable?
    ) {
        try {
            if (level < minLogLevel()) return
            val logMessage = buildString {
                if (prefix.isNotBlank()) {
                    append("[").append(prefix).append("] ")
                }
                append(message)
                throwable?.let {
                    append("\n").append(Log.getStackTraceString(it))
                }
            }
            var offset = 0
            // Chunks are MAX_LOG_CHUNK_SIZE characters long, so a 7000-character message prints as
            // 0–3000, 3000–6000 and 6000–7000.
            if (logMessage.length > MAX_LOG_CHUNK_SIZE) {
                while (offset < logMessage.length) {
                    val endIndex = if (offset + MAX_LOG_CHUNK_SIZE >= logMessage.length)
                        logMessage.length else offset + MAX_LOG_CHUNK_SIZE
                    val chunk = logMessage.substring(offset, endIndex)
                    printByLevel(tag, chunk, level)
                    offset = endIndex
                }
            } else {
                printByLevel(tag, logMessage, level)
            }
        } catch (_: Exception) {
        }
    }

    // Non-internal builds use a threshold above every level that is printed
    private fun minLogLevel(): Int {
        return if (BuildEnvironment.buildType.isInternalBuild()) {
            Log.VERBOSE
        } else {
            Log.ASSERT
        }
    }

    private fun printByLevel(tag: String, message: String, level: Int) {
        // Levels other than these five, such as Log.ASSERT, print nothing.
        when (level) {
            Log.VERBOSE -> Log.v(tag, message)
            Log.DEBUG -> Log.d(tag, message)
            Log.INFO -> Log.i(tag, message)
            Log.WARN -> Log.w(tag, message)
            Log.ERROR -> Log.e(tag, message)
        }
    }

    private val threadName: String
        get() = Thread.currentThread().name

    private fun callerStack(): String {
        // Skips the first LOG_META_STACK_COUNT + 1 = 4 frames of the current stack and keeps the
        // next 3. joinToString's default separator puts ", " after each frame's newline.
        return Thread.currentThread().stackTrace
            .drop(LOG_META_STACK_COUNT + 1)
            .take(LOG_META_STACK_COUNT)
            .joinToString { "$it\n" }
    }

    fun debug(message: Any? = "") {
        if (!BuildEnvironment.buildType.isInternalBuild()) return
        writeLog(TAG, threadName, "${callerStack()} $message", Log.DEBUG, null)
    }

    /**
     * The lambda runs only in internal builds, so a costly message is never built otherwise. A
     * null lambda logs the text null.
     */
    fun debugLazy(message: (() -> Any)?) {
        if (!BuildEnvironment.buildType.isInternalBuild()) return
        writeLog(TAG, threadName, "${callerStack()} ${message?.invoke()}", Log.DEBUG, null)
    }

    fun info(message: Any? = "") {
        if (!BuildEnvironment.buildType.isInternalBuild()) return
        // Unlike the other levels, info passes an empty prefix, so its lines carry no thread name
        // and no caller frames.
        writeLog(
            TAG,
            "",
            message.toString(),
            Log.INFO,
            null
        )
    }

    fun infoLazy(message: (() -> Any)?) {
        if (!BuildEnvironment.buildType.isInternalBuild()) return
        writeLog(
            TAG,
            "",
            message?.invoke().toString(),
            Log.INFO,
            null
        )
    }

    fun verbose(message: Any?) {
        if (!BuildEnvironment.buildType.isInternalBuild()) return
        writeLog(
            TAG,
            threadName,
            message.toString(),
            Log.VERBOSE,
            null
        )
    }

    fun verboseLazy(message: (() -> Any)?) {
        if (!BuildEnvironment.buildType.isInternalBuild()) return
        writeLog(
            TAG,
            threadName,
            message?.invoke().toString(),
            Log.VERBOSE,
            null
        )
    }

    fun warnException(throwable: Throwable? = null) {
        warn("", throwable)
    }

    fun warn(message: Any? = "", throwable: Throwable? = null) {
        if (!BuildEnvironment.buildType.isInternalBuild()) return
        writeLog(TAG, threadName, "${callerStack()} $message", Log.WARN, throwable)
    }

    fun logException(throwable: Throwable?) {
        throwable?.let {
            // Network, timeout and NuguException failures are left out of Crashlytics; any other
            // non-null throwable is recorded.
            when(it) {
                is HttpException,
                is UnknownHostException,
                is ConnectException,
                is TimeoutException,
                is SocketTimeoutException,
                is NuguException -> {
                    // skip
                }
                else -> {
                    CrashlyticsLogger.recordException(throwable)
                }
            }
        }
        if (!BuildEnvironment.buildType.isInternalBuild()) return
        writeLog(TAG, threadName, "${callerStack()}", Log.ERROR, throwable)
    }

    /**
     * Each line goes straight to logcat as it is written, so nothing waits here to be flushed.
     */
    fun flush() = Unit

    fun reportError(exception: Throwable?) {
        // Unlike logException, every non-null throwable is recorded here, network ones included.
        exception?.let { CrashlyticsLogger.recordException(exception) }
        if (!BuildEnvironment.buildType.isInternalBuild()) return
        writeLog(TAG, threadName, "${callerStack()}", Log.ERROR, exception)
    }

}
