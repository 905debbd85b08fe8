/*
 * Wraps a nullable ticket list page, so callers must handle a missing page.
 */
package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

@Keep
data class TicketList(
    val items: TicketListPage?
)
