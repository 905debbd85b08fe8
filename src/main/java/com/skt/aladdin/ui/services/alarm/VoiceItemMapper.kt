/*
 * Copies a VoiceItem into a CelebAlarmVoiceItem, passing fields through unchanged except one
 * unavailability flag derived from the ticket fields.
 */
package com.skt.aladdin.ui.services.alarm

import com.skt.aladdin.ui.services.alarm.data.CelebAlarmVoiceItem
import com.skt.aladdin.ui.setting.voice.network.model.VoiceItem

class VoiceItemMapper {

    /**
     * Unavailable only when a ticket is required but inactive. Voices that need no ticket are
     * always available.
     */
    private fun isTicketUnavailable(voiceItem: VoiceItem): Boolean {
        return (voiceItem.ticketRequired) and !(voiceItem.ticketActive)
    }

    fun toAlarmVoice(voiceItem: VoiceItem): CelebAlarmVoiceItem {

        return CelebAlarmVoiceItem(
            voiceItem.code,
            voiceItem.name,
            voiceItem.shortName,
            isTicketUnavailable(voiceItem),
            voiceItem.ticketStartDate,
            voiceItem.ticketExpireDate,
            voiceItem.preview,
            voiceItem.ticketComment,
            voiceItem.ticketAgentCode
        )
    }
}
