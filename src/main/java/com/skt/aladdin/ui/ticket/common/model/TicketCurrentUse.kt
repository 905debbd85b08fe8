/*
 * Wraps the tickets currently in use; items may be null, not just empty.
 */
package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

@Keep
data class TicketCurrentUse (
    val items: List<TicketCurrentUseItem>?
)
