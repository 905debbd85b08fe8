/*
 * Describes one ticket in current use, with its flags and agent fields all held as plain strings.
 */
package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

@Keep
data class TicketCurrentUseItem (
    val utilzNum: String,
    val promotionYN: String,
    val utilzName: String,
    val periodicYN: String,
    val utilzAgent: String,
    val utilzAgentName: String
)
