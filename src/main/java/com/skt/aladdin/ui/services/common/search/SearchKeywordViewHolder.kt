/*
 * Shows one keyword in a list row and publishes it when the row is clicked. The factory inflates
 * the row layout and passes on the adapter's subject. bind stores the keyword and sets the text,
 * and the click stream sends a ViewHolderData carrying the stored keyword into that subject.
 */
package com.skt.aladdin.ui.services.common.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class SearchKeywordViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    class SearchKeywordViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): SearchKeywordViewHolder {
            return SearchKeywordViewHolder(
                inflater.inflate(R.layout.service_common_holder_search_keyword, parent, false),
                holderSubject
            )
        }
    }

    private lateinit var data: String

    /**
     * Data that is not a String is skipped, which leaves the previous keyword and text in place.
     */
    override fun bind(item: Item<*>) {
        (item.data as? String)?.also { itemData ->
            data = itemData
            itemView.findViewById<TextView>(ViewIds.tvKeyword).apply {
                text = data
            }
        }
    }

    init {
        // The keyword is read at click time, so a recycled row emits whatever was bound last.
        itemView.singleClick().map { ViewHolderData(holderData = data) }.subscribe(holderSubject)
    }
}
