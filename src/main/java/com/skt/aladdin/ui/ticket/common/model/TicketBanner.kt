/*
 * Wraps banner results, whose items field is a single page object, not a list.
 */
package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

@Keep
data class TicketBanner(
    val items: TicketBannerPage
)
