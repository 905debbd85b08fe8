/*
 * Shows a destination place in a list row with its name, address and route type, and sends taps to
 * a shared holderSubject. bind stores the place and fills the text views. The init block wires
 * both the whole row and its select button to emit the same ViewHolderData, built at tap time from
 * the current adapter position, view type and stored place.
 */
package com.skt.aladdin.ui.navigation.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfo
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class DestinationHolder(
    itemView: View,
    private val holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Replaced on every bind, so taps on a recycled row carry the place it currently shows.
     */
    private lateinit var data: ResponseTmapPlaceInfo

    class DestinationHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val view = inflater.inflate(R.layout.navi_holder_destination, parent, false)
            return DestinationHolder(view, holderSubject)
        }
    }

    override fun bind(item: Item<*>) {
        (item.data as? ResponseTmapPlaceInfo)?.let {
            this.data = it
            // Checked on every bind because rows are recycled: position 2 shows the title, while
            // position 3 hides it.
            itemView.findViewById<TextView>(ViewIds.destinationTitle).visibility =
                if (adapterPosition == 2) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(ViewIds.destinationName).text = this.data.placeName
            itemView.findViewById<TextView>(ViewIds.destinationAddress).text = this.data.placeAddress
            itemView.findViewById<TextView>(ViewIds.destinationPathType).text = this.data.routeTypeName
        }
    }

    init {
        // Both taps send the select button id, so a receiver handles a row tap and a button tap
        // alike.
        itemView.singleClick().map { ViewHolderData(adapterPosition, itemViewType, R.id.destinationSelectButton, data) }.subscribe(holderSubject)
        itemView.findViewById<ImageView>(ViewIds.destinationSelectButton).singleClick().map { ViewHolderData(adapterPosition, itemViewType, R.id.destinationSelectButton, data) }.subscribe(holderSubject)
    }

}
