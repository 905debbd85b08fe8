/*
 * Lookback periods of 7, 30 and 90 days, each named by value.
 */
package com.skt.aladdin.ui.services.common

enum class PeriodType(val value: String) {
    LAST_7_DAYS("LAST_7_DAYS"),
    LAST_30_DAYS("LAST_30_DAYS"),
    LAST_90_DAYS("LAST_90_DAYS")
}
