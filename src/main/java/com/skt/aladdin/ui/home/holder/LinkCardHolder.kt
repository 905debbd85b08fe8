/*
 * Card views for a home-screen list that display one HomeCard and report clicks. The factory
 * inflates the card layout and builds a LinkCardHolder, whose init wires item clicks into the
 * shared holderSubject. bind stores the card and toggles title, subtitle, content and service
 * image, and a later click emits the stored card's appLink after logging an analytics event. bind
 * must therefore run before the first click.
 */
package com.skt.aladdin.ui.home.holder

import com.jakewharton.rxbinding2.view.RxView

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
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

class LinkCardHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Set only by bind and read by the click stream, so a click that arrives before any bind would
     * hit an uninitialized lateinit property.
     */
    private lateinit var homeCard: HomeCard

    init {
        // Each click becomes a ViewHolderData carrying the current position, view type and
        // appLink, is logged, then forwarded to the shared subject that the owner of the factory
        // passed in.
        RxView.clicks(itemView)
            .map { ViewHolderData(adapterPosition, itemViewType, holderData = homeCard.appLink) }
            .doOnNext {
                AnalyticsTracker.logEventWithItem(
                    eventName = "select_content",
                    parameter = ClickEventLabels.refTag196,
                    itemId = homeCard.title.orEmpty(),
                    eventNameForProbit = "home"
                )
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        when (val data = item.data) {
            is HomeCard -> {
                // Kept in a field because the click mapping in init reads it later, at click time,
                // rather than at bind time.
                homeCard = data
                itemView.findViewById<TextView>(R.id.titleTextView).text = homeCard.title

                // Both branches set the visibility of subtitle and content explicitly, because a
                // recycled view otherwise keeps whichever view the previous card showed.
                if (homeCard.uiType == HomeCard.UiType.UTTERANCE_SENTENCE) {
                    itemView.findViewById<TextView>(R.id.subTitleTextView).visibility = View.GONE
                    with(itemView.findViewById<TextView>(R.id.contentTextView)) {
                        visibility = View.VISIBLE
                        text = itemView.context.getString(
                            R.string.common_voice_sentence_wrapper,
                            homeCard.content
                        )
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.subTitleTextView).apply {
                        visibility = View.VISIBLE
                    }

                    itemView.findViewById<TextView>(R.id.contentTextView).visibility =
                        View.GONE
                    itemView.findViewById<TextView>(R.id.subTitleTextView).text = homeCard.content
                }
                // The image is shown only for cards that are not UTTERANCE_SENTENCE and have a
                // non-blank URL; for example, a URL of spaces hides it.
                if (homeCard.uiType == HomeCard.UiType.UTTERANCE_SENTENCE ||
                    homeCard.serviceImageUrl.isNullOrBlank()
                ) {
                    itemView.findViewById<ImageView>(R.id.serviceImageView).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.serviceImageView).visibility = View.VISIBLE
                    // The URL is already known to be non-blank here, so let always runs.
                    homeCard.serviceImageUrl?.let {
                        itemView.findViewById<ImageView>(R.id.serviceImageView)
                            .setImageData(it)
                    }
                }
            }
        }
    }

    class LinkCardHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): LinkCardHolder {
            // The layout is inflated against the parent for its layout params but not attached,
            // leaving attachment to the list.
            return LinkCardHolder(
                inflater.inflate(
                    R.layout.holder_link_card_type,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
