/*
 * Lists the ticket screen row kinds, each pairing a view holder factory with a view type id, so
 * the shared recycler adapter can create holders by kind. Each id comes from its own
 * IdGenerator.next() call made as the enum initializes, in declaration order, so adding or
 * reordering entries changes the ids.
 */
package com.skt.aladdin.ui.ticket.category

import com.skt.aladdin.R
import com.skt.aladdin.ui.ticket.purchaselist.holder.AgentViewHolder as PurchaseAgentViewHolder
import com.skt.aladdin.ui.ticket.purchaselist.holder.PurchaseViewHolder
import com.skt.aladdin.ui.ticket.services.viewholder.AgentViewHolder
import com.skt.aladdin.ui.ticket.services.viewholder.BannerViewHolder
import com.skt.aladdin.ui.ticket.ticketlist.holder.TicketExtraServiceHolder
import com.skt.aladdin.ui.ticket.ticketlist.holder.TicketListHeaderHolder
import com.skt.aladdin.ui.ticket.ticketlist.holder.TicketListHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class TicketViewType(
    private val itemFactory: ViewHolderFactory,
    // Each entry takes the next free view type id
    private val spanCount: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
        TICKET_AGENT(AgentViewHolder.AgentViewHolderFactory()),
        TICKET_BANNER_LIST(BannerViewHolder.BannerViewHolderFactory()),
        TICKET_LIST_HEADER(TicketListHeaderHolder.TicketListHeaderHolderFactory()),
        TICKET_LIST(TicketListHolder.TicketListHolderFactory()),
        TICKET_PURCHASE_HEADER(SimpleViewHolder.SimpleFactory(R.layout.holder_ticket_purchase_header)),
        TICKET_PURCHASE(PurchaseViewHolder.PurchaseViewHolderFactory()) ,
        /**
         * This uses the purchase-list AgentViewHolder imported under an alias, not the services
         * one used by TICKET_AGENT.
         */
        TICKET_PURCHASE_AGENT(PurchaseAgentViewHolder.AgentViewHolderFactory()),
        TICKET_EXTRA_SERVICE(TicketExtraServiceHolder.TicketExtraServiceHolderFactory())
    ;

    /**
     * The field named spanCount holds the generated view type id.
     */
    override val viewType: Int get() = spanCount
    override val viewFactory: ViewHolderFactory get() = itemFactory
}
