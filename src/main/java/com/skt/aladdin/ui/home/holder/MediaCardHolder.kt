/*
 * Card views showing a HomeCard as a media card, whose click hands the whole card to a shared
 * subject. The factory inflates the media layout into a MediaCardHolder, and its init wires clicks
 * through ContentClickLogger into holderSubject. bind must run before any click because the click
 * mapping reads the stored card, and the logger reads the content text that bind last wrote.
 */
package com.skt.aladdin.ui.home.holder

import com.jakewharton.rxbinding2.view.RxView

import android.graphics.Color
import io.reactivex.subjects.PublishSubject
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.home.model.HomeCard
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.functions.Consumer

class MediaCardHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {
    private lateinit var homeCard: HomeCard
    init {
        // Unlike the link card, the emitted data is the full HomeCard, and the logger runs on each
        // click before the subject receives it.
        RxView.clicks(itemView)
            .map { ViewHolderData(adapterPosition, itemViewType, holderData = homeCard) }
            .doOnNext(ContentClickLogger(itemView))
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        when (val data = item.data) {
            is HomeCard -> {
                homeCard = data
                itemView.findViewById<TextView>(R.id.titleTextView).apply {
                    // A null or blank title hides the view, so no empty row takes space.
                    visibility =
                        if (!homeCard.title.isNullOrBlank()) View.VISIBLE else View.GONE
                    text = homeCard.title
                }
                itemView.findViewById<TextView>(R.id.contentTextView).text =
                    itemView.context.getString(
                        R.string.common_voice_sentence_suffix_wrapper,
                        homeCard.content
                    )

                itemView.findViewById<ImageView>(R.id.contentImageView)
                    .setImageData(data = homeCard.serviceImageUrl, centerCrop = true)

                // A null color string falls back to the literal default, and a color string that
                // parseColor cannot read makes it throw here during bind.
                itemView.setBackgroundColor(Color.parseColor(homeCard.bgColorString ?: "#37c6a6"))
            }
        }
    }

    class ContentClickLogger(
        private val itemView: View
    ) : Consumer<ViewHolderData> {
        override fun accept(data: ViewHolderData) {
            // The data argument is ignored; the item id is the wrapped content text now shown on
            // screen, so it reflects the most recent bind.
            AnalyticsTracker.logEventWithItem(
                eventName = "select_content",
                parameter = ClickEventLabels.refTag164,
                itemId = itemView.findViewById<TextView>(R.id.contentTextView).text.toString(),
                eventNameForProbit = "home"
            )
        }
    }

    class MediaCardHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): MediaCardHolder {
            return MediaCardHolder(
                inflater.inflate(
                    R.layout.holder_media_card_type,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
