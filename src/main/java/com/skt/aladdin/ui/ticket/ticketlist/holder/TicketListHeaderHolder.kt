/*
 * Header row holder that shows a String item formatted into the ticket_list_header_info resource
 * and, unlike the ticket holders, emits no clicks.
 */
package com.skt.aladdin.ui.ticket.ticketlist.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class TicketListHeaderHolder(itemView: View) : BaseViewHolder(itemView) {

    override fun bind(item: Item<*>) {
        (item.data as? String)?.let {
            itemView.findViewById<TextView>(R.id.tvTicketListHeader).text =
                getFormattedString(R.string.ticket_list_header_info, it)
        }
    }

    /**
     * The holderSubject argument is accepted to satisfy ViewHolderFactory but is not passed on, so
     * header rows never report clicks.
     */
    class TicketListHeaderHolderFactory : ViewHolderFactory{
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): TicketListHeaderHolder {
            return TicketListHeaderHolder(
                inflater.inflate(
                    R.layout.holder_ticket_list_header,
                    parent,
                    false
                )
            )
        }
    }
}
