/*
 * Shows one address search result as a row with a name, an address and a radio button, and reports
 * selection taps. Two debounced click streams feed holderSubject. A tap on the whole row flips the
 * radio button in code, while a tap on the button lets the widget change its own state. Both
 * streams log the same analytics event and emit the same destinationSelectButton id with the bound
 * SearchAddressInfo, so a subscriber cannot tell them apart. bind sets every field from the model,
 * including the checked state.
 */
package com.skt.aladdin.ui.navigation.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.navigation.data.SearchAddressInfo
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class DestinationResultHolder(itemView: View, private val holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    private lateinit var data : SearchAddressInfo

    init {
        // a click on the whole row toggles the radio button
        itemView.singleClick()
            .doOnNext {
                // The new state is the negation of the current one read back from the button, so a
                // checked button becomes unchecked and the reverse.
                itemView.findViewById<RadioButton>(ViewIds.destinationSelectButton).setChecked(!itemView.findViewById<RadioButton>(ViewIds.destinationSelectButton).isChecked)
                AnalyticsTracker.logEvent("life_service", ClickEventLabels.destinationSelect())
            }
            .map {
                // adapterPosition is read at click time rather than at creation, so it follows the
                // row after moves or removals.
                ViewHolderData(adapterPosition, itemViewType, R.id.destinationSelectButton, data)
            }
            .subscribe(holderSubject)

        itemView.findViewById<RadioButton>(ViewIds.destinationSelectButton).
        singleClick()
            .doOnNext {
                AnalyticsTracker.logEvent("life_service", ClickEventLabels.destinationSelect())
            }
            .map {
                ViewHolderData(adapterPosition, itemViewType, R.id.destinationSelectButton, data)
            }
            .subscribe(holderSubject)

    }

    override fun bind(item: Item<*>) {
        val data = item.data as? SearchAddressInfo ?: return
        this.data = data
        itemView.findViewById<TextView>(ViewIds.destinationName).text = this.data.poi.name

        // Every occurrence of the text "null" is removed, e.g. "Gangnam-gu null" becomes
        // "Gangnam-gu ".
        itemView.findViewById<TextView>(ViewIds.destinationAddress).text = this.data.poi.address.replace("null","")

        // This is set on every bind because a recycled holder would otherwise keep the previous
        // row's check state.
        itemView.findViewById<RadioButton>(ViewIds.destinationSelectButton).isChecked = this.data.isSelected
    }

    class DestinationResultHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData> ): BaseViewHolder {
            return DestinationResultHolder(inflater.inflate(R.layout.navi_holder_address_search_result, parent, false), holderSubject)
        }
    }
}
