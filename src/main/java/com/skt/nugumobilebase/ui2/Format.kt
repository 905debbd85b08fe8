/*
 * Helpers that format a byte count as a readable size and turn dp into pixels using the system
 * display density.
 */
package com.skt.nugumobilebase.ui2

import android.content.res.Resources
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

fun formatFileSize(size: Long): String {
    if (size <= 0) return "0"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // The result is the power of 1024 to use. For 1536 it is 1, giving "1.5 KB". For 1023 it is 0,
    // giving "1,023 B".
    val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
    return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups)) + " " + units[digitGroups]
}

@Suppress("MagicNumber")
fun dpToPx(dp: Float): Float {
    return dp * Resources.getSystem().displayMetrics.density
}
