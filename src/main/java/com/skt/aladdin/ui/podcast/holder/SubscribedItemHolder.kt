/*
 * Binds one subscribed podcast row and emits it as an ITEM_SUBSCRIBED event when the row is
 * tapped. The click stream is set up once in init and reads data at tap time, so it sends the
 * podcast from the most recent bind.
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
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class SubscribedItemHolder(itemView: View, private val holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Assigned by bind, and it must be set before the first tap because the click mapping reads
     * it.
     */
    private lateinit var data: PodcastInfo

    init{
        itemView.singleClick()
                .map {
                    ViewHolderData(
                            holderViewType = HomeItemType.ITEM_SUBSCRIBED.ordinal,
                            holderData = data
                    )
                }
                .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Data of any other type returns early and leaves the row showing its previous content.
        val podcastInfo = item.data as? PodcastInfo ?: return
        data = podcastInfo

        itemView.findViewById<ImageView>(ViewIds.imageView).setImageData(data.imageUrl)
        itemView.findViewById<TextView>(ViewIds.titleTextView).text = data.title
        itemView.findViewById<TextView>(ViewIds.subLabelTextView).text = data.etitle
        itemView.findViewById<TextView>(ViewIds.extraLabelTextView).text = data.updatedDate

        // Elvis binds tighter than >=, so a null date counts as length 0. Null dates and dates
        // shorter than eight characters take the else branch and go into the format unchanged,
        // next to the category.
        if (data.updatedDate?.length ?: 0 >= 8) {
            data.updatedDate?.apply {
                // The first eight characters are split 4-2-2 and joined with dots, e.g. "12345678"
                // becomes "1234.56.78"; any characters after the eighth are dropped.
                itemView.findViewById<TextView>(ViewIds.extraLabelTextView).text = String.format(getString(R.string.podcast_form_update_date_with_category),
                        data.category, listOf(substring(0..3), substring(4..5), substring(6..7)).joinToString("."))
            }
        } else
            itemView.findViewById<TextView>(ViewIds.extraLabelTextView).text = String.format(getString(R.string.podcast_form_update_date_with_category),
                    data.category, data.updatedDate)
    }

    class SubscribedItemFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): BaseViewHolder {
            // Each holder gets its own inflated row view plus the shared subject from the caller.
            return SubscribedItemHolder(inflater.inflate(R.layout.podcast_holder_subscribed_item, parent, false), holderSubject)
        }
    }
}
