/*
 * Holds one schedule entry as sent in and read from the schedule request and response bodies, with
 * its repeat rule given by RepeatType.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule.data

import androidx.annotation.Keep

@Keep
data class SeniorSchedule(
    val scheduleId: Long,
    val scheduleContent: String,
    val scheduleDay: String,
    val scheduleTime: String,
    val repeatType: RepeatType,
    val daysOfWeek: String? = null
) {
    @Keep
    enum class RepeatType {
        NOT_REPEAT,
        DAILY,
        WEEKLY
    }
}
