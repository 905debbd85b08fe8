/*
 * Shows one search keyword and turns clicks on its row into ViewHolderData carrying the keyword's
 * content. That data is pushed into the adapter's shared holderSubject after an analytics event is
 * logged. The click stream is wired once in init, while bind swaps in the keyword that the click
 * mapping reads, so a reused holder reports the item it currently shows. The factory inflates the
 * keyword row layout and passes the subject through.
 */
package com.skt.aladdin.ui.faq.search.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.faq.search.model.FAQSearchKeyword
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class FAQSearchKeywordViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    init {
        itemView.singleClick()
            .map { ViewHolderData(holderData = faqSearchKeyword.content) }
            .doOnNext {
                // The event is logged for every click that passes singleClick, before the keyword
                // reaches holderSubject.
                AnalyticsTracker.logEvent(
                    "order",
                    ClickEventLabels.faqKeywordClick(),
                    arrayOf<Any>(faqSearchKeyword.content.toString())
                )
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Data of any other type is ignored, leaving the previous keyword and text in place.
        val search = item.data as? FAQSearchKeyword ?: return

        faqSearchKeyword = search

        itemView.findViewById<TextView>(ViewIds.tvKeyword).run {
            text = faqSearchKeyword.content
        }
    }

    /**
     * Set only in bind, and read by the click mapping, so the holder must be bound before a click
     * reaches the map step.
     */
    private lateinit var faqSearchKeyword: FAQSearchKeyword

    class KeywordHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): FAQSearchKeywordViewHolder = FAQSearchKeywordViewHolder(
            itemView = inflater.inflate(R.layout.holder_faq_search_keyword, parent, false),
            holderSubject = holderSubject
        )
    }
}
