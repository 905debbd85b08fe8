/*
 * Sends an error-log string to the SDK backend as a gzip-compressed JSON POST and reports the
 * outcome through a ResultCallback. sendErrorLog checks connectivity and then runs the static
 * postErrorLog in a coroutine scope owned by the instance; with no network it calls onFailure at
 * once. postErrorLog opens the connection, writes the compressed body, reads the success or error
 * stream, and parses a success flag from the reply. I/O and JSON errors end in onFailure, and the
 * response stream is closed in finally.
 */
package com.skt.tid.common.network

import android.content.Context
import androidx.annotation.Keep
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import lib.sdk.common.base.SdkConfig
import lib.sdk.common.base.callback.ResultCallback
import lib.sdk.common.base.util.CommonUtil
import lib.sdk.common.base.util.Logger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.w0
import org.json.JSONException

class LoggerTransferTask(private val context: Context) {
    companion object {
        /**
         * 15 seconds in milliseconds (15000), used for both the connect and the read timeout.
         */
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(15).toInt()

        // Gzip-compresses the request body; the gzip stream is closed quietly before rethrowing on failure.
        private fun compress(input: ByteArray): ByteArray? {
            // Declared outside the try so the catch block can still close it when a write fails.
            var gzipStream: GZIPOutputStream? = null
            try {
                val resultStream = ByteArrayOutputStream()
                gzipStream = GZIPOutputStream(resultStream)
                gzipStream.write(input)
                gzipStream.flush()
                // Closing writes the gzip trailer, so the buffer is read only after close; reading
                // it earlier would give a truncated stream.
                gzipStream.close()
                return resultStream.toByteArray()
            } catch (e: Throwable) {
                try {
                    gzipStream?.close()
                } catch (closeError: Exception) {
                }
                throw e
            }
        }

        @JvmStatic
        fun postErrorLog(errorString: String, callback: ResultCallback) {
            // Blank input returns without calling the callback, so the caller gets neither success
            // nor failure.
            if (errorString.isBlank()) return

            // Held outside the try so finally can close whichever response stream was opened.
            var stream: InputStream? = null
            try {
                val requestUrl = "${SdkConfig.current().baseUrl}/sdk/api/v10/sdk-error-log"
                Logger.debug(Logger.tag(), "requestURL:$requestUrl")
                val url = URL(requestUrl)
                val connection = (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection)
                connection.apply {
                    connectTimeout = timeoutMillis
                    readTimeout = timeoutMillis
                    requestMethod = "POST"
                    instanceFollowRedirects = false
                    setRequestProperty("Accept", "application/json; charset=utf-8")
                    setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    // Declares the gzip encoding that the compress step below applies to the body.
                    setRequestProperty("content-encoding", "gzip")
                    useCaches = false
                    doOutput = true
                }

                Logger.debug(Logger.tag(), "requestData:$errorString")

                // Kotlin's toByteArray encodes as UTF-8, which matches the charset declared in
                // Content-Type.
                val compressedPayload = compress(errorString.toByteArray())
                if (compressedPayload != null) {
                    // Fixed-length mode sends a Content-Length equal to the compressed size, so
                    // exactly that many bytes must be written.
                    connection.setFixedLengthStreamingMode(compressedPayload.size)
                    var outputStream: OutputStream? = null
                    try {
                        outputStream = connection.outputStream
                        outputStream.write(compressedPayload)
                        outputStream.flush()
                    } finally {
                        try {
                            outputStream?.close()
                        } catch (closeError: Exception) {
                        }
                    }
                }

                // Any status outside 200..299, for example 500, reads errorStream, so an error
                // reply is still parsed for its success flag.
                stream = if (connection.responseCode in 200..299) connection.inputStream else connection.errorStream
                // A null read becomes "", for which Gson returns null; reading success then
                // throws, and that ends in onFailure.
                val response = CommonUtil.readStream(stream) ?: ""
                Logger.debug(Logger.tag(), "response:$response")

                // Parsing and callback failures are reported as I/O errors.
                try {
                    val responseData = Gson().fromJson(response, ResponseData::class.java)
                    if (responseData.success) {
                        callback.onSuccess()
                    } else {
                        callback.onFailure()
                    }
                } catch (e: Exception) {
                    // If onSuccess itself throws, the wrap sends it to the outer catch and
                    // onFailure runs as well.
                    throw IOException(e)
                }
            } catch (e: IOException) {
                callback.onFailure()
            } catch (e: JSONException) {
                callback.onFailure()
            } finally {
                CommonUtil.closeQuietly(stream)
            }
        }
    }

    private val scope = CoroutineScope(w0.b())

    fun sendErrorLog(errorString: String, callback: ResultCallback) {
        // Connectivity is checked only once, before launch; a later drop surfaces as an
        // IOException inside postErrorLog.
        if (CommonUtil.isNetworkAvailable(context)) {
            scope.launch {
                postErrorLog(errorString, callback)
            }
        } else {
            callback.onFailure()
        }
    }

    /**
     * Keep stops shrinking tools from renaming the class, so Gson can set the success field by
     * reflection.
     */
    @Keep
    private data class ResponseData(val success: Boolean)
}
