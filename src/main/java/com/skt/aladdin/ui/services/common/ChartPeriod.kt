/*
 * Chart periods, each carrying the short code string held in value.
 */
package com.skt.aladdin.ui.services.common

enum class ChartPeriod(val value: String) {
    WEEK("W"),
    MONTH("1M"),
    THREEMONTH("3M")
}
