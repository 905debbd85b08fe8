/*
 * Drives the list card for the day's featured audiobook, showing its first product's image, title,
 * author and publisher plus an optional story. bind stores the pair it receives, and the click
 * stream built in init reads that stored pair later. A click therefore reports the product from
 * the most recent bind, along with the adapter position and the today-book section ordinal.
 */
package com.skt.aladdin.ui.audiobook.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.audiobook.pager.AudioBookSection
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContents
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContentsInfo
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import org.jetbrains.anko.textResource
import io.reactivex.subjects.PublishSubject

class AudiobookTodayBookHolder(itemView: View, private val holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    class TodayBookHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return AudiobookTodayBookHolder(
                inflater.inflate(R.layout.audiobook_holder_today_book, parent, false), holderSubject
            )
        }
    }

    /**
     * Set only in bind. A click before the first bind reads this lateinit property and throws.
     */
    private lateinit var data: Pair<ResponseNuguAudienContents, ResponseNuguAudienContentsInfo?>

    init {

        itemView.findViewById<TextView>(ViewIds.caption).textResource = R.string.audiobook_today_book

        itemView.singleClick().map {
            // This is null when pdList is null or empty, so subscribers can receive a click with
            // no product.
            val content = data.first.pdList?.firstOrNull()
            ViewHolderData(
                adapterPosition,
                AudioBookSection.AUDIOBOOK_TODAY_BOOK.ordinal,
                holderData = content
            )
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {

        (item.data as? Pair<ResponseNuguAudienContents, ResponseNuguAudienContentsInfo?>)?.let { data ->
            this.data = data
            data.first.let { top ->
                top.pdList?.firstOrNull()?.let {
                    itemView.findViewById<ImageView>(ViewIds.imageView).apply {
                        setImageData(it.thumbImgUrl)
                    }
                    itemView.findViewById<TextView>(ViewIds.titleTextView).text = it.prodNm
                    itemView.findViewById<TextView>(ViewIds.subLabelTextView).text = it.author
                    itemView.findViewById<TextView>(ViewIds.extraLabelTextView).text = it.publisher
                    // Cleared first so a row without info shows no leftover story. The next block
                    // overwrites it when info is present.
                    itemView.findViewById<TextView>(ViewIds.descriptionTextView).text = ""
                }
                data.second?.let { bottom ->
                    itemView.findViewById<TextView>(ViewIds.descriptionTextView).text = bottom.story
                }
            }
        }
    }

}
