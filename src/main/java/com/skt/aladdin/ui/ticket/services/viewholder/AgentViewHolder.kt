/*
 * Shows one ticket agent row and turns taps on it into list events. bind stores the agent in
 * agentItem and fills in the formatted name and the icon, showing the badge image and guide text
 * only when they are non-empty. The click stream is built once in init and reads agentItem when
 * the tap happens, so a recycled holder reports the agent it currently shows. Each tap logs an
 * analytics event and then emits ViewHolderData carrying this holder's view type.
 */
package com.skt.aladdin.ui.ticket.services.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.ticket.common.model.TicketAgentItem
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class AgentViewHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Written by bind and read by the click stream, so bind has to run before the first tap is
     * handled.
     */
    private lateinit var agentItem: TicketAgentItem

    override fun bind(item: Item<*>) {
        (item.data as? TicketAgentItem)?.run {
            agentItem = this

            itemView.findViewById<TextView>(ViewIds.tvTicketAgentName).text = getFormattedString(R.string.ticket_agent, agentItem.agentName)
            itemView.findViewById<ImageView>(ViewIds.ivTicketAgentIcon).setImageData(agentItem.agentImg)
            itemView.findViewById<ImageView>(ViewIds.ivTicketAgentBadgeImg).run {
                // A null or empty badge URL hides the image with GONE so it takes no space in the
                // layout. Otherwise the view is made visible and the image is loaded.
                visibility = if (agentItem.agentBadgeImg.isNullOrEmpty()) View.GONE else View.VISIBLE
                if(visibility == View.VISIBLE)
                    itemView.findViewById<ImageView>(ViewIds.ivTicketAgentBadgeImg).setImageData(agentItem.agentBadgeImg)
            }

            itemView.findViewById<TextView>(ViewIds.tvTicketAgentGuideInfo).run{
             // Works the same way as the badge: missing guide text hides the view, and present
             // text is shown.
             visibility = if(agentItem.agentGuideInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
                if(visibility == View.VISIBLE)
                    itemView.findViewById<TextView>(ViewIds.tvTicketAgentGuideInfo).text = agentItem.agentGuideInfo
            }
        }
    }

    init {
        itemView.singleClick()
            .map { ViewHolderData(holderViewType = itemViewType, holderData = agentItem) }
            .doOnNext {
                // doOnNext runs before the subject receives the item, so the event is logged ahead
                // of any downstream handling, using the agent's name as its argument.
                AnalyticsTracker.logEvent(
                    "order",
                    ClickEventLabels.ticketAgentLabel(),
                    arrayOf(agentItem.agentName)
                )
            }
            .subscribe(holderSubject)
    }

    class AgentViewHolderFactory : ViewHolderFactory {
        /**
         * Inflates with attachToRoot set to false because the RecyclerView attaches the holder's
         * view itself.
         */
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ) = AgentViewHolder(inflater.inflate(R.layout.holder_ticket_services_agent, parent, false), holderSubject)
    }
}
