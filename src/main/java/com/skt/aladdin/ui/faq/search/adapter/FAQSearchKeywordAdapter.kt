/*
 * Rebuilds the keyword list from scratch: one header row, then one keyword row per entry, then a
 * full redraw.
 */
package com.skt.aladdin.ui.faq.search.adapter

import com.skt.aladdin.ui.faq.search.model.FAQSearchKeyword
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class FAQSearchKeywordAdapter : ItemAdapter<FaqSearchViewType>() {
    override fun createCreators(): Array<out ItemKinds> =
        FaqSearchViewType.values()

    fun showKeywords(keywordList: List<FAQSearchKeyword>) {
        dataSet.clear()

        // The header is added even when keywordList is empty, so an empty list shows only the
        // header.
        dataSet.addKind(FaqSearchViewType.FAQ_SEARCH_KEYWORD_HEADER)
        dataSet.addItems(FaqSearchViewType.FAQ_SEARCH_KEYWORD, keywordList)

        notifyDataSetChanged()
    }
}
