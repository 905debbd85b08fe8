/*
 * Mirrors the view model's purchasePage in the list. A reset page replaces everything with a
 * header row followed by the purchases. Any other page is appended below the rows already shown,
 * and a null page clears the list.
 */
package com.skt.aladdin.ui.ticket.purchaselist.adapter

import com.skt.aladdin.ui.ticket.category.TicketViewType
import com.skt.aladdin.ui.ticket.common.model.TicketPurchaseItem
import com.skt.aladdin.ui.ticket.purchaselist.TicketPurchaseListViewModel
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class PurchaseListAdapter(delegation: ViewModelHolder<TicketPurchaseListViewModel>) :
    LifecycleAdapter<TicketViewType, TicketPurchaseListViewModel>(delegation) {
    init {
        observe(
            delegation.viewModel.purchasePage
        ) { pageAndReset ->
            val (page, reset) = pageAndReset ?: return@observe
            page?.let {
                if (reset) {
                    replacePurchaseItems(page.list)
                } else {
                    appendPurchaseItems(page.list)
                }
            } ?: clear(true)
        }
    }

    private fun replacePurchaseItems(list: List<TicketPurchaseItem>?) {
        dataSet.clear()
        // The header is added even when the list is null, so a reset with no purchases still shows
        // it.
        dataSet.addKind(TicketViewType.TICKET_PURCHASE_HEADER)
        list?.let { dataSet.addItems(TicketViewType.TICKET_PURCHASE, list) }
        notifyDataSetChanged()
    }

    private fun appendPurchaseItems(list: List<TicketPurchaseItem>?) {
        list?.let {
            // The position is taken before adding. With a header and 10 rows (size 11), another 10
            // rows are reported as inserted at positions 11 to 20.
            val position = dataSet.size()
            dataSet.addItems(TicketViewType.TICKET_PURCHASE, list)
            notifyItemRangeInserted(position, it.size)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun createCreators(): Array<ItemKinds> {
        return TicketViewType.values() as Array<ItemKinds>
    }
}
