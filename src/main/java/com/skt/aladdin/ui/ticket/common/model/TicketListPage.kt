/*
 * Holds one page of ticket list items; the list may be null, and totalCount is stored separately.
 */
package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

@Keep
data class TicketListPage(
    val list:List<TicketListItem>?,
    val totalCount: Int,
    val utilzAgentName: String?
)
