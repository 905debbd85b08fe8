/*
 * Shows agent items in a list and tracks the selection through each item's isSelected flag.
 * replaceAgents fills the list, selectAgent moves the mark by agent code, and getSelectedAgent
 * reads it back.
 */
package com.skt.aladdin.ui.ticket.purchaselist.adapter

import com.skt.aladdin.ui.ticket.category.TicketViewType
import com.skt.aladdin.ui.ticket.common.model.TicketAgentItem
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class PurchaseAgentAdapter : ItemAdapter<TicketViewType>() {
    @Suppress("UNCHECKED_CAST")
    override fun createCreators(): Array<ItemKinds> {
        // This cast holds only if TicketViewType implements ItemKinds.
        return TicketViewType.values() as Array<ItemKinds>
    }

    /**
     * Returns the first selected agent, or null when no agent is selected or the list is empty.
     */
    fun getSelectedAgent(): TicketAgentItem? =
        dataSet.getAllData().find {
            it is TicketAgentItem && it.isSelected
        } as? TicketAgentItem

    fun replaceAgents(agentList: List<TicketAgentItem>) {
        dataSet.clear()
        dataSet.addItems(TicketViewType.TICKET_PURCHASE_AGENT, agentList)
        notifyDataSetChanged()
    }

    fun selectAgent(agentCode: String) {
        dataSet.getAllData().filterIsInstance<TicketAgentItem>().forEach {
            it.isSelected = it.agentCode == agentCode
        }
        notifyDataSetChanged()
    }
}
