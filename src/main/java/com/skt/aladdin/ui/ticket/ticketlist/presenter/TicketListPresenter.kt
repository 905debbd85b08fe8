/*
 * Adapter that fills its dataSet from TicketListViewModel. An update to listAndName replaces the
 * whole list and adds an optional header row, while an update to items appends more tickets at the
 * end. Each ticket becomes an extra-service row when it carries both extra-service fields, and a
 * plain ticket row otherwise.
 */
package com.skt.aladdin.ui.ticket.ticketlist.presenter

import com.skt.aladdin.ui.ticket.category.TicketViewType
import com.skt.aladdin.ui.ticket.common.model.TicketListItem
import com.skt.aladdin.ui.ticket.ticketlist.TicketListViewModel
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import androidx.lifecycle.Observer

class TicketListPresenter(delegation: ViewModelHolder<TicketListViewModel>) :
    LifecycleAdapter<TicketViewType, TicketListViewModel>(delegation) {

    init {
        with(delegation.viewModel) {
            listAndName.observe(this@TicketListPresenter, Observer { (list, header) -> setTicketsWithHeader(list, header) })
            items.observe(this@TicketListPresenter, Observer { addTicketList(it) })
        }
    }

    private fun addTicketList(list: List<TicketListItem>?) {
        // A null list returns early with no change; e.g. with 5 existing rows and 3 new items, the
        // adapter is notified of 3 rows inserted starting at position 5.
        val howManyAdded = list?.size ?: return
        val w = dataSet.size()
        list.forEach {
            val viewType = viewTypeOf(it)
            dataSet.addItem(viewType, it)
        }

        notifyItemRangeInserted(w, howManyAdded)
    }

    override fun createCreators(): Array<out ItemKinds> {
        return TicketViewType.values()
    }

    private fun hasExtraService(item: TicketListItem?) : Boolean {
        // Both extraServiceMgmtNum and extraServiceProdId must be non-null; a null item yields
        // false.
        return  ((item?.extraServiceMgmtNum != null && item.extraServiceProdId != null))
    }

    private fun viewTypeOf(it:TicketListItem) : TicketViewType {
        return if(hasExtraService(it)) TicketViewType.TICKET_EXTRA_SERVICE else TicketViewType.TICKET_LIST
    }

    private fun setTicketsWithHeader(list: List<TicketListItem>?, header: String?) {
        // Full reset: old rows are dropped and notifyDataSetChanged redraws everything; a null or
        // empty header adds no header row.
        dataSet.clear()
        if (!header.isNullOrEmpty()) {
            dataSet.addItem(TicketViewType.TICKET_LIST_HEADER, header)
        }
        list?.forEach {
            dataSet.addItem(viewTypeOf(it),it)
        }
        notifyDataSetChanged()
    }
}
