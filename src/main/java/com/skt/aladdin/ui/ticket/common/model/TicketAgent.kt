/*
 * Wraps the list of ticket agents held in the items field.
 */
package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

@Keep
data class TicketAgent(
    val items: List<TicketAgentItem>
)
