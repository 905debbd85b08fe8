/*
 * Renders a home-screen card with up to three popular podcasts and turns taps into ViewHolderData
 * events on the shared subject. The init block wires the click streams once per holder. Each
 * stream reads the items field at tap time, so a tap carries whatever list the latest bind stored.
 * bind fills three fixed slots from that list, and PopularHolderFactory builds the holder from its
 * layout.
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
import com.skt.aladdin.ui.services.podcast.data.PodcastInfo
import com.skt.nugumobilebase.ui2.CommonImageStyle
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import org.jetbrains.anko.textResource
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class PopularPodcastHolder(itemView: View, private val holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Null until the first successful bind, so a tap before then emits null as holderData.
     */
    private var items: List<PodcastInfo>? = null

    init {
        itemView.findViewById<TextView>(ViewIds.categoryTextView).textResource = R.string.podcast_popular
        itemView.findViewById<TextView>(ViewIds.showMore)
                .singleClick()
                .map {
                    ViewHolderData(
                            holderViewType = HomeItemType.POPULAR.ordinal,
                            holderViewId = R.id.showMore,
                            holderData = items
                    )
                }.subscribe(holderSubject)

        val itemViews = listOf(
                itemView.findViewById<View>(ViewIds.firstPopularItem),
                itemView.findViewById<View>(ViewIds.secondPopularItem),
                itemView.findViewById<View>(ViewIds.thirdPopularItem)
        )

        itemViews.forEachIndexed { i, v ->
            v.singleClick()
                    .map {
                        // Index i follows the slot order of itemViews; getOrNull gives null
                        // instead of throwing when the stored list is shorter than the slot index.
                        ViewHolderData(
                                holderViewType = HomeItemType.POPULAR_ITEM.ordinal,
                                holderViewId = v.id,
                                holderData = items?.getOrNull(i)
                        )
                    }
                    .subscribe(holderSubject)
        }
    }

    override fun bind(item: Item<*>) {
        @Suppress("UNCHECKED_CAST")
        val podcasts = item.data as? List<PodcastInfo> ?: return
        // List equality compares elements, so rebinding an equal list skips reloading the images
        // and texts.
        if (podcasts == items) return

        items = podcasts

        val itemViews = listOf(
                itemView.findViewById<View>(ViewIds.firstPopularItem),
                itemView.findViewById<View>(ViewIds.secondPopularItem),
                itemView.findViewById<View>(ViewIds.thirdPopularItem)
        )

        // zip stops at the shorter side, so podcasts past the third are ignored, and with fewer
        // than three podcasts the leftover slots are hidden.
        itemViews.forEachIndexed { i, v -> v.visibility = if (i < podcasts.size) View.VISIBLE else View.INVISIBLE }
        for ((view, data) in itemViews.zip(podcasts)) {

            view.findViewById<ImageView>(ViewIds.imageView).setImageData(data.imageUrl, errorImage = CommonImageStyle.COMMON_BORDERLESS_MEDIUM)

            view.findViewById<TextView>(ViewIds.titleTextView).text = data.title

            // A null subscriber value shows as 0; the value is converted with toInt before it
            // fills the format.
            view.findViewById<TextView>(ViewIds.subLabelTextView).text =
                    getString(R.string.podcast_form_subscriber).format(data.subscriber?.toInt() ?: 0)
        }
    }

    class PopularHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): BaseViewHolder {
            // attachToRoot is false, so the inflated view comes back unattached and is handed to
            // the holder.
            return PopularPodcastHolder(inflater.inflate(R.layout.podcast_holder_popular, parent, false), holderSubject)
        }
    }
}
