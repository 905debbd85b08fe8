/*
 * Shows one purchased ticket as a list row: image, agent, start day, name, provided item, buy id,
 * an optional event icon and a status line. A click on the row is logged to analytics and then
 * published to the shared holder subject with the holder's view type and the last bound ticket.
 * The status code picks a PurchaseState, and only USING shows the in-use badge and a remaining-day
 * count; every other state shows its own label. The nested factory inflates the row and wires the
 * subject. bind must run before any click, since both the mapping and the logging read the
 * lateinit ticket.
 */
package com.skt.aladdin.ui.ticket.purchaselist.holder

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.ticket.status.PurchaseState
import com.skt.aladdin.ui.ticket.common.model.TicketPurchaseItem
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class PurchaseViewHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView){

    /**
     * Assigned only by bind, and read lazily at click time by both the mapping and the analytics
     * call.
     */
    private lateinit var ticketItem: TicketPurchaseItem

    init {
        // Throttled clicks are logged and publish the bound ticket to the holder subject
        itemView.singleClick()
            .map { ViewHolderData(holderViewType = itemViewType, holderData = ticketItem) }
            .doOnNext { AnalyticsTracker.logEvent("order",ClickEventLabels.clickTagSetC2, arrayOf(ticketItem.utilzName)) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? TicketPurchaseItem)?.let {
            ticketItem = it

            itemView.findViewById<ImageView>(R.id.ivTicketPurchase).setImageData(ticketItem.imgUrl)
            itemView.findViewById<TextView>(R.id.tvTicketPurchaseAgent).text = ticketItem.utilzAgentName
            itemView.findViewById<TextView>(R.id.tvTicketPurchaseDate).text = ticketItem.utilzStartDay
            itemView.findViewById<TextView>(R.id.tvTicketPurchaseName).text = ticketItem.utilzName
            itemView.findViewById<TextView>(R.id.tvTicketPurchaseProvide).text = ticketItem.provideItem
            // The icon is shown only when promotionYN passes isYes. In every other case it is set
            // to GONE, so a recycled row does not keep it.
            itemView.findViewById<ImageView>(R.id.ivTicketPurchaseEventIcon).visibility = if(ticketItem.promotionYN.isYes()) VISIBLE else GONE
            itemView.findViewById<TextView>(R.id.tvTicketPurchaseServiceId).text = ticketItem.buyId

            // The raw buy status code is turned into a PurchaseState. The when below only singles
            // out USING.
            val purchaseState = PurchaseState.fromCode(ticketItem.utilzBuyStatus)
            when(purchaseState) {
                PurchaseState.USING -> {
                    itemView.findViewById<ImageView>(R.id.ivTicketPurchaseUsing).visibility = VISIBLE
                    // remDay is converted with toInt and used as the format argument, so 3 fills
                    // the remaining-day string with 3. A null remDay sets the text to null, which
                    // clears the line.
                    itemView.findViewById<TextView>(R.id.tvTicketPurchaseState).text = ticketItem.remDay?.let { getFormattedString(R.string.ticket_purchase_state_rem_day, it.toInt()) }
                }
                else -> {
                    // The badge is hidden explicitly so that a row recycled from a USING ticket
                    // does not keep showing it.
                    itemView.findViewById<ImageView>(R.id.ivTicketPurchaseUsing).visibility = GONE
                    itemView.findViewById<TextView>(R.id.tvTicketPurchaseState).text = getString(purchaseState.labelRes)
                }
            }
        }
    }

    class PurchaseViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): PurchaseViewHolder {
            val view = inflater.inflate(R.layout.holder_ticket_purchase, parent, false)
            return PurchaseViewHolder(view, holderSubject)
        }
    }
}
