/*
 * Pairs a nullable list of purchase items with a separate integer totalCount.
 */
package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

@Keep
data class TicketPurchasePage(
    val list: List<TicketPurchaseItem>?,
    val totalCount: Int
)
