/*
 * Feeds the ticket services list from the view model's combined agent and banner data. Each
 * emission of combinedDataLive clears the data set and adds one row per agent. Only when banners
 * exist does it then add one row holding the whole sorted banner list, so the banner row always
 * follows the agents.
 */
package com.skt.aladdin.ui.ticket.services.adapter

import com.skt.aladdin.ui.ticket.category.TicketViewType
import com.skt.aladdin.ui.ticket.common.model.TicketAgentItem
import com.skt.aladdin.ui.ticket.common.model.TicketBannerItem
import com.skt.aladdin.ui.ticket.services.TicketServicesViewModel
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import androidx.lifecycle.Observer

class TicketServicesAdapter(
    delegation: ViewModelHolder<TicketServicesViewModel>
) : LifecycleAdapter<TicketViewType, TicketServicesViewModel>(delegation) {

    override fun createCreators() = TicketViewType.values()

    init {
        delegation.viewModel.combinedDataLive.observe(this, Observer { (first, second) ->
            updateItems(first, second)
        })
    }

    private fun updateItems(agentList: List<TicketAgentItem>, bannerList: List<TicketBannerItem>?) {
        dataSet.clear()
        dataSet.addItems(TicketViewType.TICKET_AGENT, agentList)
        // A null or empty list adds no banner row. A non-empty list is sorted into a new list, so
        // sort numbers 3, 1, 2 become one row ordered 1, 2, 3.
        bannerList?.takeIf{it.isNotEmpty()}?.sortedWith(BannerSortComparator())
            ?.let{
            dataSet.addItem(TicketViewType.TICKET_BANNER_LIST, it)
        }
        notifyDataSetChanged()
    }
}
