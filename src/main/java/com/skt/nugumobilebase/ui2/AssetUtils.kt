/*
 * Reads a whole asset file into one string by joining its lines, so line breaks are dropped.
 */
package com.skt.nugumobilebase.ui2

import android.content.res.AssetManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

fun AssetManager.getString(fileName: String): String {

    return with(StringBuilder()) {

        var br: BufferedReader? = null
        try {

            val inputStream: InputStream = open(fileName)
            br = BufferedReader(InputStreamReader(inputStream))
            // Example: a file containing "a\nb" yields "ab".
            br.lineSequence().forEach { line -> append(line) }
        } catch (e: IOException) {
            /** Returns what was read before the error. */
        } finally {
            try {
                // Close errors are ignored. After a read error the text read so far is returned,
                // and a file that can't be opened yields an empty string.
                br?.close()
            } catch (ignored: IOException) {
            }

        }

        toString()
    }

}
