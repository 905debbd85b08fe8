/*
 * Shows one FAQ search result, marks the search word in its title and sub-content, and reports
 * clicks by sending the whole FAQSearch into the shared holderSubject. As in the keyword holder,
 * the click stream is set up once in init and reads searchInformation, which bind replaces for
 * each item. The factory inflates holder_faq_search for every new holder.
 */
package com.skt.aladdin.ui.faq.search.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.faq.search.model.FAQSearch
import com.skt.nugumobilebase.ui2.setSpannableText
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class FAQSearchViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    init {
        itemView.singleClick()
            .map { ViewHolderData(holderData = searchInformation) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Data of any other type is ignored, leaving the previous result on screen.
        val information = item.data as? FAQSearch ?: return

        searchInformation = information

        itemView.findViewById<TextView>(ViewIds.tvSearchTitle).run {
            setSpannableText(
                findWord = searchInformation.keyword,
                content = searchInformation.title,
                color = R.color.commonTextBlue
            )
        }

        itemView.findViewById<TextView>(ViewIds.tvSearchSubContent).run {
            // Null, empty or whitespace-only text hides the view; for example, "  " gives GONE.
            // The text is still set below either way.
            visibility = if (searchInformation.subContent.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        itemView.findViewById<TextView>(ViewIds.tvSearchSubContent).run {
            setSpannableText(
                findWord = searchInformation.keyword,
                content = searchInformation.subContent.orEmpty(),
                color = R.color.commonTextBlue
            )
        }
    }

    /**
     * Set only in bind; the click mapping reads it, so a click must not arrive before the first
     * bind.
     */
    private lateinit var searchInformation: FAQSearch

    class SearchHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): FAQSearchViewHolder = FAQSearchViewHolder(
            itemView = inflater.inflate(R.layout.holder_faq_search, parent, false),
            holderSubject = holderSubject
        )
    }
}
