/*
 * Holds one celebrity alarm voice's details, with a mutable selected flag kept out of data-class
 * equality.
 */
package com.skt.aladdin.ui.services.alarm.data

data class CelebAlarmVoiceItem(
    val id: String,
    val name: String,
    val shortName: String,
    val isExpired: Boolean,
    val ticketStartDate: String,
    val expireDate: String,
    val sampleUrl: String?,
    val ticketComment: String,
    val ticketAgentCode: String
) {
    var selected = false
}
