/*
 * Wrapper whose nullable items field holds one page of ticket purchases.
 */
package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

@Keep
data class TicketPurchase(
    val items: TicketPurchasePage?
)
