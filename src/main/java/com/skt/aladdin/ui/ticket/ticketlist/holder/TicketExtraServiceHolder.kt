/*
 * Row view holder for a ticket item that has an extra service. The bind step stores the item and
 * shows its utilzName. Each click on the row becomes ViewHolderData carrying the stored item and
 * the holder's view type, is logged through OrderClickAction, and is then pushed into the shared
 * holderSubject.
 */
package com.skt.aladdin.ui.ticket.ticketlist.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.ticket.common.model.TicketListItem
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

class TicketExtraServiceHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {
    /**
     * Set only in bind, so a click that arrives before the first bind with TicketListItem data
     * would fail when the map step reads it.
     */
    private lateinit var ticketItem: TicketListItem

    init {
        // itemViewType is read when the click happens, not at construction, so it reflects the
        // type the holder is currently bound as.
        itemView.singleClick()
            .map(Function { ViewHolderData(holderViewType = itemViewType, holderData = ticketItem)})
            .doOnNext(OrderClickAction)
            .subscribe(holderSubject)
    }
    override fun bind(item: Item<*>) {
        (item.data as? TicketListItem)?.let {
            ticketItem = it

            itemView.findViewById<TextView>(R.id.extraServiceDesc).text = it.utilzName
        }
    }

    class TicketExtraServiceHolderFactory : ViewHolderFactory{
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): TicketExtraServiceHolder {
            return TicketExtraServiceHolder(
                inflater.inflate(
                    R.layout.holder_ticket_extra_service,
                    parent,
                    false
                ), holderSubject
            )
        }

    }
}
