/*
 * Immutable value for one voice: code, names, description, nullable preview and thumb, and ticket
 * flags, dates and list.
 */
package com.skt.aladdin.ui.setting.voice.network.model

import androidx.annotation.Keep

@Keep
data class VoiceItem(
    val code : String,
    val desc : String,
    val name : String,
    val shortName : String,
    val preview : String?,
    val skmlVoice : String,
    val thumb : String?,
    val ticketActive : Boolean,
    val ticketAgentCode: String,
    val ticketStartDate : String,
    val ticketExpireDate : String,
    val ticketRequired : Boolean,
    val ticketComment : String,
    val tickets : List<String>
)
