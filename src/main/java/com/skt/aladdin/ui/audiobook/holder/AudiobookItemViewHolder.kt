/*
 * Shows one audiobook product row with a thumbnail, publisher, author and title. bind stores the
 * AudienContent and fills the views, highlighting the keyword in the title when there is one. A
 * click subscription made once in init emits the holder position, the AUDIOBOOK_ITEMS ordinal and
 * the last bound content into holderSubject.
 */
package com.skt.aladdin.ui.audiobook.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ui.audiobook.pager.AudioBookSection
import com.skt.aladdin.ui.services.audiobook.data.AudienContent
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.setSpannableText
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class AudiobookItemViewHolder(
    itemView: View,
    private val holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Read by the click mapping at click time, so it must be bound before the first click.
     */
    private lateinit var data: AudienContent

    init {
        // Each click emits the bound content, tagged with this holder's position and section.
        itemView.clicks().map {
            // adapterPosition is read when the click happens, not at bind time. It is
            // RecyclerView.NO_POSITION (-1) if the holder is not bound to an adapter position.
            ViewHolderData(adapterPosition,
                AudioBookSection.AUDIOBOOK_ITEMS.ordinal,
                holderData = data
            )
        }.subscribe(holderSubject)
    }

    /**
     * Data that is not an AudienContent is ignored and leaves the previous views unchanged.
     */
    override fun bind(item: Item<*>) {
        (item.data as? AudienContent)?.also {
            data = it

            (itemView.findViewById<ImageView>(R.id.imageView)).setImageData(it.thumbImgUrl)
            (itemView.findViewById<TextView>(R.id.subLabelTextView)).text = it.publisher
            (itemView.findViewById<TextView>(R.id.extraLabelTextView)).text = it.author
            // Highlights the keyword inside the title when one is set.
            it.keyword?.takeIf { keyword ->
                keyword.isNotEmpty()
            }?.also { key ->
                itemView.findViewById<TextView>(R.id.titleTextView).setSpannableText(key, it.prodNm ?: "", R.color.commonTextBlue)
            } ?: kotlin.run {
                (itemView.findViewById<TextView>(R.id.titleTextView)).text = it.prodNm
            }
        }
    }


    /**
     * Creates item holders that send their clicks into the subject passed in.
     */
    class AudiobookItemViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return AudiobookItemViewHolder(
                inflater.inflate(R.layout.audiobook_holder_item, parent, false),
                holderSubject
            )
        }

    }
}
