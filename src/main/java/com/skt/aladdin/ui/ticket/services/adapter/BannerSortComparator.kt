/*
 * Orders ticket banners by ascending bannerSortNum, and compareValues puts a null item or null
 * number before any number.
 */
package com.skt.aladdin.ui.ticket.services.adapter

import com.skt.aladdin.ui.ticket.common.model.TicketBannerItem

class BannerSortComparator : Comparator<TicketBannerItem> {
    override fun compare(first: TicketBannerItem?, second: TicketBannerItem?) = compareValues(first?.bannerSortNum, second?.bannerSortNum)
}
