/*
 * Holds one page of banner items, with an overall total count kept apart from the list.
 */
package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

@Keep
data class TicketBannerPage (
    val list: List<TicketBannerItem>,
    val totalCount: Int
)
