/*
 * Companion helpers that close an InputStream or Reader, accepting null and ignoring IOException.
 * When the class loads, it captures the platform line separator.
 */
package nugu.call.sip.common

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.Reader
import java.io.StringWriter

class IoUtils {

    companion object {

        private val FILE_SEPARATOR = File.separatorChar
        private val LINE_SEPARATOR: String

        /**
         * println on an empty writer writes only the system line separator, so the buffer holds
         * exactly that string.
         */
        init {
            val sw = StringWriter(4)
            val pw = PrintWriter(sw)
            pw.println()
            LINE_SEPARATOR = sw.toString()
        }

        fun closeQuietly(closeable: InputStream?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }

        fun closeQuietly(closeable: Reader?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }
    }
}
