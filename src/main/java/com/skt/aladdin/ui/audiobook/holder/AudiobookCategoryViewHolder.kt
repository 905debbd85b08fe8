/*
 * Shows one audiobook category as a clickable text cell. bind stores the category and shows its
 * catNm. Each click emits a ViewHolderData holding the AUDIOBOOK_CATEGORY ordinal and the category
 * into holderSubject. The click subscription is made once in init, so a recycled holder always
 * emits whatever it bound last.
 */
package com.skt.aladdin.ui.audiobook.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ui.audiobook.pager.AudioBookSection
import com.skt.aladdin.ui.services.audiobook.data.AudienCategory
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class AudiobookCategoryViewHolder(
    itemView: View,
    private val holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * The click mapping reads this at click time. A click before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var data: AudienCategory

    init {
        // Each click emits the bound category for the category section.
        itemView.clicks().map {
            ViewHolderData(
                holderViewType = AudioBookSection.AUDIOBOOK_CATEGORY.ordinal,
                holderData = data
            )
        }.subscribe(holderSubject)
    }

    /**
     * Data that is not an AudienCategory leaves the old text and data in place.
     */
    override fun bind(item: Item<*>) {
        (item.data as? AudienCategory)?.also {
            data = it

            (itemView.findViewById<TextView>(R.id.categoryTextView)).text = it.catNm
        }
    }

    /**
     * Builds the holder over the inflated category cell, sharing the caller's subject.
     */
    class AudiobookCategoryViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return AudiobookCategoryViewHolder(
                inflater.inflate(R.layout.audiobook_holder_category, parent, false),
                holderSubject
            )
        }

    }
}
