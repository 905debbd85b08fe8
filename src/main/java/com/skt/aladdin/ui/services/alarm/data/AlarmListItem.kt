/*
 * Holds one alarm row's display text, enabled flag and optional voice ticket state, with selected
 * and editing flags kept as var so they change without copying.
 */
package com.skt.aladdin.ui.services.alarm.data

data class AlarmListItem(
    val alarmId: String,
    val amPm: String,
    val hourMinute: String,
    val repeatType: String,
    val description: String,
    val isEnabled: Boolean,
    val voiceTicketState: VoiceTicketState?,
    var isSelected: Boolean,
    var isEditing: Boolean
) {
    enum class VoiceTicketState {
        NORMAL,
        NOT_SUPPORTED,
        EXPIRED
    }
}
