/*
 * Pairs a deviceId with its alarmNotificationSettingYesno value, and either may be null.
 */
package com.skt.aladdin.ui.services.alarm.data

import androidx.annotation.Keep

@Keep
data class RequestPutAlarmStatus(val alarmNotificationSettingYesno: String? = null,
                                 val deviceId: String? = null)
