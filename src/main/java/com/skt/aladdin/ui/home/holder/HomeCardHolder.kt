/*
 * Shows a single home card as an image held at a 5:3 aspect ratio and reports taps on it. Each
 * click becomes a ViewHolderData carrying the row's position, its view type and the card's app
 * link, and is pushed into the shared holderSubject. bind only swaps in the card and loads its
 * image.
 */
package com.skt.aladdin.ui.home.holder

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.home.model.HomeCard
import com.skt.nugumobilebase.ui2.setImageData
import com.jakewharton.rxbinding2.view.clicks
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.functions.Function
import kotlinx.android.synthetic.main.holder_event_card_type.view.*

class HomeCardHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {
    private lateinit var homeCard: HomeCard

    init {
        with(itemView) {
            // The mapping reads adapterPosition, itemViewType and homeCard when the tap happens,
            // so a recycled holder reports its latest binding. subscribe(holderSubject) forwards
            // each event straight into the subject shared by the list.
            clicks().map(Function { ViewHolderData(adapterPosition, itemViewType, holderData = homeCard.appLink) }).subscribe(holderSubject)

            aspectRatioLayout.setAspectRatio(1.6666666f)
        }
    }

    override fun bind(item: Item<*>) {
        val data = item.data
        if (data is HomeCard) {
            homeCard = data

            // Only the image is loaded here; the app link is read from homeCard later, on click.
            itemView.bannerImageView.setImageData(homeCard.serviceImageUrl)
        }
    }

    class HomeCardHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): HomeCardHolder {
            return HomeCardHolder(
                inflater.inflate(R.layout.holder_event_card_type, parent, false)
                , holderSubject)
        }
    }
}
