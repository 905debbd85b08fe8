/*
 * Holds one voice's display text, sample and thumbnail URLs, expiry text, and ticket requirement
 * and status fields.
 */
package com.skt.aladdin.ui.setting.voice.data

data class NuguVoiceItem(
    val code: String,
    val name: String,
    val desc: String,
    val sampleUrl: String,
    val thumbnailUrl: String,
    val expireDate: String,
    val isTicketRequired: Boolean,
    val isTicketActive: Boolean,
    val ticketAgentCode: String,
    val ticketComment: String
)
