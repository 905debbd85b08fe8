/*
 * Main ticket row holder: bind copies a TicketListItem into the row's agent image, name, promotion
 * icon, an HTML discount line with remote images, and a sale/list price pair. Clicks follow the
 * same path as the extra-service row, but the logged event also carries the ticket name. The
 * discount HTML is read twice: a regex first collects each image's style by src, then HtmlCompat
 * builds the spans, loading images through UrlImageGetter with that map.
 */
package com.skt.aladdin.ui.ticket.ticketlist.holder

import android.graphics.Paint
import android.text.Spannable
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.skt.aladdin.R
import com.skt.aladdin.ui.ticket.common.model.TicketListItem
import com.skt.aladdin.util.addComma
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.util.UrlImageGetter
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import com.skt.nugumobilebase.widget.span.WeakDrawableSpan
import com.skt.nugumobilebase.ui2.singleClick
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

class TicketListHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * Assigned in bind and read by both the click mapping and the analytics call, so a click must
     * come after a bind with TicketListItem data.
     */
    private lateinit var ticketItem: TicketListItem

    init {
        itemView.singleClick()
            .map(Function { ViewHolderData(holderViewType = itemViewType, holderData = ticketItem)})
            .doOnNext { AnalyticsTracker.logEvent(
                "order",
                ClickEventLabels.ticketListItemClick(),
                arrayOf(ticketItem.utilzName)
            )  }
            .subscribe(holderSubject)
    }
    override fun bind(item: Item<*>) {
        (item.data as? TicketListItem)?.let {
            ticketItem = it

            itemView.findViewById<ImageView>(R.id.ivTicketListAgent).setImageData(it.imgUrl)
            itemView.findViewById<ImageView>(R.id.ivTicketListSoftwareLayer).setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            itemView.findViewById<TextView>(R.id.tvTicketPriceDiscount).apply {
                // The strike-through flag is OR-ed in, so repeating this on every bind leaves it
                // set just once.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            itemView.findViewById<TextView>(R.id.tvTicketListAgent).text = it.utilzAgentName

            itemView.findViewById<ImageView>(R.id.ivTicketListEventIcon).visibility =
                if (it.promotionYN.isYes()) View.VISIBLE else View.GONE

            itemView.findViewById<TextView>(R.id.tvTicketName).text = it.utilzName

            itemView.findViewById<TextView>(R.id.tvTicketProvide).text = it.provideItem

            // A null discount text is treated like an empty one, which hides the membership line.
            val discountInfo: String = it.utilzDiscountInfo ?: ""

            itemView.findViewById<TextView>(R.id.tvTicketTmembershipAvailable).visibility =
                if (discountInfo.isNotEmpty()) View.VISIBLE else View.GONE

            // When discountInfo is empty the view is only hidden, so its old spanned text stays
            // until the next non-empty bind.
            if (discountInfo.isNotEmpty()) {
                val map = HashMap<String, UrlImageGetter.ImageStyle>()
                // Matches each img tag whose src is later followed by a space-prefixed style
                // attribute; e.g. <img src="a.png" width="9" style="w:10"> maps key a.png to the
                // parsed style of w:10, while tags without a style are not collected.
                val regex = Regex("<img src=\"(.*?)\".*? style=\"(.*?)\"")
                regex.findAll(discountInfo).forEach { matchResult: MatchResult ->
                    map[matchResult.groupValues[1].trim()] =
                        UrlImageGetter.ImageStyle.parseStyle(matchResult.groupValues[2].trim())
                }
                (HtmlCompat.fromHtml(
                    discountInfo,
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    UrlImageGetter(
                        context,
                        itemView.findViewById<TextView>(R.id.tvTicketTmembershipAvailable),
                        map
                    ),
                    null
                ) as Spannable).apply {
                    // Each ImageSpan is overlaid with a WeakDrawableSpan wrapping the same
                    // drawable, over the same range and with the same flags; the original spans
                    // are not removed.
                    getSpans(0, length, ImageSpan::class.java).forEach { span ->
                        setSpan(
                            WeakDrawableSpan(span.drawable),
                            getSpanStart(span),
                            getSpanEnd(span),
                            getSpanFlags(span)
                        )
                    }
                    itemView.findViewById<TextView>(R.id.tvTicketTmembershipAvailable).text =
                        this
                }
            }

            // With a sale price, the main price shows salePrice and the struck-through view shows
            // listPrice, both formatted by addComma(hasWon = true).
            if (it.salePrice != null) {
                itemView.findViewById<TextView>(R.id.tvTicketPriceDiscount).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvTicketPrice).text =
                    it.salePrice?.addComma(hasWon = true)
                        itemView.findViewById<TextView>(R.id.tvTicketPriceDiscount).text =
                            it.listPrice?.addComma(hasWon = true)
            } else {
                // Without a sale price only listPrice is shown; a null listPrice sets the text to
                // null, which clears it.
                itemView.findViewById<TextView>(R.id.tvTicketPriceDiscount).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvTicketPrice).text = it.listPrice?.addComma(hasWon = true)
            }
        }
    }

    /**
     * Inflates holder_ticket_list without attaching it to the parent and passes the shared subject
     * on, so the row's clicks reach the same stream.
     */
    class TicketListHolderFactory : ViewHolderFactory{
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): TicketListHolder {
            return TicketListHolder(
                inflater.inflate(
                    R.layout.holder_ticket_list,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
