/*
 * Binds each banner in a looping pager to its own page. The page gets a fixed aspect ratio, the
 * banner image with 8dp rounded corners, the banner name as its accessibility description, and the
 * item as the view's tag. Tapping the image sends a ViewHolderData tagged with the banner-list
 * view type into the subject passed in, which BannerViewHolder shares with the rows of the
 * surrounding list.
 */
package com.skt.aladdin.ui.ticket.services.adapter

import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.ticket.category.TicketViewType
import com.skt.aladdin.ui.ticket.common.model.TicketBannerItem
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.LoopPagerAdapter
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.subjects.PublishSubject

class EventBannerAdapter(
    private val eventSubject: PublishSubject<ViewHolderData>
) : LoopPagerAdapter(R.layout.page_item_ticket_event_banner) {

    override fun bindItem(view: View, position: Int) {
        (items[position] as? TicketBannerItem)?.run {
            view.findViewById<AspectRatioFrameLayout>(ViewIds.aspectRatioLayout).setAspectRatio(1.925926f)
            view.findViewById<ImageView>(ViewIds.bannerImageView).apply {
                setImageData(bannerImg, roundedCorners = dpToPx(8F).toInt())
                singleClick()
                    .map { ViewHolderData(holderViewType = TicketViewType.TICKET_BANNER_LIST.viewType, holderData = this@run) }
                    .subscribe(eventSubject)
                contentDescription = bannerName
            }

            view.tag = this
        }
    }
}
