/*
 * Describes alert limits, supported type lists, internal alarms as string maps and every alert,
 * each alert with an optional repeat rule and its assets; @Keep stops code shrinking from removing
 * or renaming these classes.
 */
package com.skt.nugumobilebase.nugusdk.data.context.nugualerts

import androidx.annotation.Keep

@Keep
data class Alerts(
    val version: String,
    val maxAlertCount: Long,
    val maxAlarmCount: Long,
    val supportedTypes: List<String>,
    val supportedAlarmResourceTypes: List<String>,
    val internalAlarms: List<Map<String, String>>,
    val allAlerts: List<Alert>,
    val activeAlarmToken: String? = null
) {
    @Keep
    data class Alert(
        val playServiceId: String,
        val token: String,
        val alertType: String,
        val scheduledTime: String,
        val activation: Boolean,
        val minDurationInSec: Long? = null,
        val repeat: Repeat? = null,
        val alarmResourceType: String,
        val assetRequiredInMilliseconds: Long,
        val assets: List<Asset>
    ) {
        /**
         * daysOfWeek defaults to null when it is not given.
         */
        @Keep
        data class Repeat(val type: String, val daysOfWeek: List<String>? = null)

        /**
         * resource is typed Any?, so it can hold a value of any type or none.
         */
        @Keep
        data class Asset(val type: String, val resource: Any? = null)
    }
}
