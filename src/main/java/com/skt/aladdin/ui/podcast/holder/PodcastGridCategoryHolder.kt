/*
 * Binds one category cell in a grid, showing the category name followed by its count. The count is
 * styled separately in a smaller grey span sized by the user's font scale. A tap anywhere on the
 * cell emits the bound category, tagged GRID_CATEGORY_ITEM, to the shared subject.
 */
package com.skt.aladdin.ui.podcast.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.podcast.home.HomeItemType
import com.skt.aladdin.ui.services.podcast.data.PodcastCategory
import com.skt.nugumobilebase.ui2.setSpannableText
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import org.jetbrains.anko.dip
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class PodcastGridCategoryHolder(itemView: View, private val subject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Read once when the holder is constructed and reused for every bind.
     */
    private val fontScale = itemView.resources.configuration.fontScale
    /**
     * Assigned in bind and read when the cell is tapped, so a tap before binding would throw.
     */
    private lateinit var category: PodcastCategory

    init {
        // The whole item view is the click target, not just the text.
        itemView.singleClick()
            .map {
                ViewHolderData(holderViewType = HomeItemType.GRID_CATEGORY_ITEM.ordinal, holderData = category)
            }
            .subscribe(subject)
    }

    override fun bind(item: Item<*>) {
        val data = item.data
        if (data is PodcastCategory) {
            category = data
            // A category named "News" with count 12 gives "News 12".
            val categoryString = "${category.category} ${category.count}"
            // Plain text is set first, then replaced by the spanned version below.
            itemView.findViewById<TextView>(ViewIds.categoryTextView).text = categoryString
            itemView.findViewById<TextView>(ViewIds.categoryTextView).let {
                it.setSpannableText(
                    category.count,
                    categoryString,
                    R.color.commonTextGrey,
                    itemView.dip(12.times(fontScale).toInt())
                )
            }
        }
    }

    class GridCategoryHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return PodcastGridCategoryHolder(inflater.inflate(R.layout.podcast_holder_grid_category, parent, false), holderSubject)
        }
    }
}
