package com.skt.nugumobilebase.tracking

/**
 * Click events that the screens log, as the [parameter key, value format] pairs that
 * [AnalyticsTracker.logEvent] takes.
 */
enum class ClickEventLabels(private val key: String, private val format: String) {
    POPUP_CLICKS("popup_click", "%s");

    fun trackerName(): Array<String> = arrayOf(key, format)
}
