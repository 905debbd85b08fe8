/*
 * Shows one ticket agent as a selectable row, with its name, selected state and a check icon on
 * the right of the name. A click on the row is published to the shared holder subject as the agent
 * from the most recent bind. The nested factory inflates the row layout and passes the same
 * subject to each holder it creates. bind must run before any click, because the click mapping
 * reads the lateinit agent.
 */
package com.skt.aladdin.ui.ticket.purchaselist.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.ticket.common.model.TicketAgentItem
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class AgentViewHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Set only in bind and read when a click happens, so a recycled holder emits whichever agent
     * it was last bound to.
     */
    private lateinit var agentItem: TicketAgentItem

    init {
        // Throttled clicks publish the bound agent to the holder subject
        itemView.singleClick()
            .map { ViewHolderData(holderData = agentItem) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? TicketAgentItem)?.let {
            agentItem = it

            itemView.findViewById<TextView>(R.id.tvTicketPurchaseAgentDropdownSub).text = agentItem.agentName
            itemView.isSelected = agentItem.isSelected
            itemView.findViewById<TextView>(R.id.tvTicketPurchaseAgentDropdownSub).setDrawables(
                right = agentItem.isSelected.pick(R.drawable.common_icon_select_check, 0))
        }
    }

    class AgentViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val view = inflater.inflate(R.layout.holder_ticket_purchase_agent, parent, false)
            return AgentViewHolder(view, holderSubject)
        }
    }
}
