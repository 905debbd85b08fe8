/*
 * Binds one PodcastInfo to a list row and reports clicks on the row. bind fills the image, sub
 * label, title and update-date views and keeps the data in a field. The click stream set up at
 * construction reads that field, so each click carries whatever was bound last. Clicks go to the
 * shared subject tagged with the ITEM ordinal, and the nested factory inflates the row layout and
 * builds the holder.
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
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.setSpannableText
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class PodcastItemHolder(itemView : View, holderSubject : PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    /**
     * Set only by bind, but the click mapping reads it, so a row must be bound before it can be
     * clicked.
     */
    private lateinit var data : PodcastInfo

    private val subject = holderSubject

    init {
        // clicks on the whole item are turned into item data and forwarded to the subject
        itemView.singleClick()
                .map { ViewHolderData(holderData = data, holderViewType = HomeItemType.ITEM.ordinal) }
                .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? PodcastInfo)?.let {
            data = it
            itemView.findViewById<ImageView>(ViewIds.imageView).setImageData(it.imageUrl, errorImage = CommonImageStyle.COMMON_BORDERLESS_SMALL)

            itemView.findViewById<TextView>(ViewIds.subLabelTextView).apply {
                // Chooses between category and etitle by whether keyword is non-null, so an empty
                // keyword still takes the category branch here while the title below treats it as
                // absent.
                text = (data.keyword != null).pick(data.category, data.etitle)
            }

            if( data.keyword.isNullOrEmpty() ) {
                itemView.findViewById<TextView>(ViewIds.titleTextView).apply {
                    text = data.title
                }
            } else {
                // The null fallbacks only satisfy the non-null parameters, since keyword is known
                // non-empty in this branch.
                itemView.findViewById<TextView>(ViewIds.titleTextView).setSpannableText(data.keyword ?: "", data.title ?: "", R.color.commonTextBlue)
            }
            // update date
            val date = data.updatedDate ?: ""
            // A string of at least eight characters is read as year, month and day in its first
            // eight characters, e.g. "12345678" becomes "1234.56.78"; any further characters are
            // dropped.
            if ( date.length >= 8 ) {
                data.updatedDate?.let { strDate ->
                    val sDate = listOf(strDate.substring(0..3), strDate.substring(4..5), strDate.substring(6..7)).joinToString(".")
                    itemView.findViewById<TextView>(ViewIds.extraLabelTextView).text = String.format(getString(R.string.podcast_form_update_date), sDate)
                }
            } else {
                // Shorter strings are inserted unchanged, and a null date clears the label so a
                // recycled view shows no stale text.
                itemView.findViewById<TextView>(ViewIds.extraLabelTextView).text = data.updatedDate?.let { getFormattedString(R.string.podcast_form_update_date, it) } ?: ""
            }

        }
    }

    class PodcastItemHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // attachToRoot is false because RecyclerView attaches the view itself.
            val itemView = inflater.inflate(R.layout.audiobook_holder_item, parent, false)
            return PodcastItemHolder(itemView, holderSubject)
        }
    }
}
