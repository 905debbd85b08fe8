/*
 * Holds one day's label and whether the user has selected it.
 */
package com.skt.aladdin.ui.services.alarm.data

data class AlarmDay(
    val day: String,
    var isSelected: Boolean
)
