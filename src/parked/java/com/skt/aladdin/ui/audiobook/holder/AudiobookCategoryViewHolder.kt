package com.skt.aladdin.ui.audiobook.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.skt.aladdin.R
import com.skt.aladdin.ui.audiobook.pager.AudioBookSection
import com.skt.aladdin.ui.services.audiobook.data.AudienCategory
import com.skt.nugumobilebase.ui2.clicks
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * Single category label that reports clicks for the AUDIOBOOK_CATEGORY section.
 */
class AudiobookCategoryViewHolder(
    itemView: View,
    private val holderSubject: i.a.h0.b<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Read by the click handler; must be bound before the first click.
     */
    private lateinit var data: AudienCategory

    init {
        // Each click emits the bound category for the category section.
        itemView.clicks().b0 {
            // Only the section ordinal and category are sent, with no holder position.
            ViewHolderData(
                itemId = AudioBookSection.AUDIOBOOK_CATEGORY.ordinal,
                data = data
            )
        }.d(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? AudienCategory)?.also {
            data = it

            (itemView.findViewById<TextView>(R.id.categoryTextView)).text = it.catNm
        }
    }

    class AudiobookCategoryViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: i.a.h0.b<ViewHolderData>
        ): BaseViewHolder {
            return AudiobookCategoryViewHolder(
                inflater.inflate(R.layout.audiobook_holder_category, parent, false),
                holderSubject
            )
        }

    }
}
