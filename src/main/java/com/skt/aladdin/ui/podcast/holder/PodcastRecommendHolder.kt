/*
 * Shows one category recommendation as a card with a category name, a podcast count and three
 * podcast slots, and reports clicks on the show-more button and on each slot. bind stores the
 * bound recommendation in a field that both click paths read when a click arrives, so events
 * describe the data currently shown. Show-more events carry the whole recommendation with the
 * CATEGORY_RECOMMAND ordinal, while PodcastRecommendItemSelector builds each slot's event from its
 * index. The nested factory inflates the card layout.
 */
package com.skt.aladdin.ui.podcast.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.podcast.home.HomeItemType
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastRecommend
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class PodcastRecommendHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>): BaseViewHolder(itemView) {
    private val subject = holderSubject

    /**
     * Null until the first bind. The slot selectors read it, and bind compares against it to skip
     * rebinding equal data.
     */
    internal var recommendation : ResponsePodCastRecommend? = null

    init {
        itemView.findViewById<TextView>(ViewIds.showMore)
                .singleClick()
                .map { ViewHolderData(holderData = recommendation, holderViewType = HomeItemType.CATEGORY_RECOMMAND.ordinal, holderViewId = R.id.showMore) }
                .subscribe(holderSubject)

        // List order fixes each slot's index, which the selector uses to pick the podcast at that
        // position.
        val podCastDisplay = listOf(
                itemView.findViewById<View>(ViewIds.podcastView1),
                itemView.findViewById<View>(ViewIds.podcastView2),
                itemView.findViewById<View>(ViewIds.podcastView3)
        )

        podCastDisplay.forEachIndexed {index, view ->
            view.singleClick().map(PodcastRecommendItemSelector(index, view, this)).subscribe(subject)
        }
    }

    override fun bind(item: Item<*>) {
        (item.data as? ResponsePodCastRecommend)?.let {
            // Rebinding a recommendation that is equal by equals leaves the views untouched.
            if( recommendation != it ) {
                recommendation = it

                // A null or empty podcast list hides the whole card.
                itemView.visibility = if( it.podcast.isNullOrEmpty() ) View.GONE else View.VISIBLE

                itemView.findViewById<TextView>(ViewIds.categoryTextView).text = it.category
                itemView.findViewById<TextView>(ViewIds.categoryCount).text = getFormattedString(R.string.podcast_count_in_category, it.count)
                itemView.findViewById<TextView>(ViewIds.categoryCount).visibility = View.VISIBLE

                val podCastDisplay = listOf(
                        itemView.findViewById<View>(ViewIds.podcastView1),
                        itemView.findViewById<View>(ViewIds.podcastView2),
                        itemView.findViewById<View>(ViewIds.podcastView3)
                )

                // With fewer than three podcasts, all slots are hidden first and the zip below
                // shows only the filled ones. For example, two podcasts leave the third slot
                // invisible but still taking space. With three or more podcasts, no reset is
                // needed.
                if ((it.podcast?.size ?: 0) < podCastDisplay.size) {
                    podCastDisplay.forEach {
                        it.visibility = View.INVISIBLE
                    }
                }
                it.podcast?.run {
                    // zip stops at the shorter list, so podcasts beyond the third are not shown.
                    podCastDisplay.zip(this).forEach { pair ->
                        val podcast = pair.first
                        val podcastInfo = pair.second
                        podcast.visibility = View.VISIBLE


                        podcast.findViewById<ImageView>(ViewIds.imageView).setImageData(podcastInfo.imageUrl)
                        podcast.findViewById<TextView>(ViewIds.titleTextView).text = podcastInfo.title
                        // A null subscriber count is shown as 0.
                        podcast.findViewById<TextView>(ViewIds.subLabelTextView).text = String.format(
                                getString(R.string.podcast_form_subscriber),
                                podcastInfo.subscriber?.toInt() ?: 0
                        )
                    }
                }

            }
        }
    }

    class PodcastRecommendHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            val itemView = inflater.inflate(R.layout.podcast_holder_recommend, parent, false)
            return PodcastRecommendHolder(itemView, holderSubject)
        }
    }
}
