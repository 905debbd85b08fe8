/*
 * Formats a count of seconds as a clock string, with a negative count giving an empty string.
 */
package com.skt.nugumobilecall.extension

/**
 * 초를 00:00 형태로 변경. ex) 100 -> 01:40
 */
fun Long.formatDuration(): String {
    if (this < 0) return ""

    val seconds = this % 60
    val minutes = (this / 60) % 60
    val hours = this / 3600
    val formatTwoDigits = { value: Long -> String.format("%02d", value) }

    return buildString {
        // Hours appear only when nonzero and are not capped, so 3725 gives 01:02:05 while 100
        // gives 01:40.
        if (hours != 0L)
            append(formatTwoDigits(hours))
            .append(':')

        append(formatTwoDigits(minutes))
            .append(':')
            .append(formatTwoDigits(seconds))
    }
}
