/*
 * Holds a guide's enabled flag with its start and end time strings, as exchanged with the server,
 * plus a disabled default guide.
 */
package com.skt.aladdin.ui.services.opal.lifestyleguide.data

import androidx.annotation.Keep

@Keep
data class LifestyleGuide(
    val enabled: Boolean,
    val startTime: String,
    val endTime: String,
) {
    companion object {
        private const val DEFAULT_START_TIME = "0800"
        private const val DEFAULT_END_TIME = "2100"

        fun defaultGuide() = LifestyleGuide(
            enabled = false,
            DEFAULT_START_TIME,
            DEFAULT_END_TIME
        )
    }
}
