/*
 * Replaces the search result list: each result is stamped with the search word, added as
 * FAQ_SEARCH items, and the whole list is redrawn.
 */
package com.skt.aladdin.ui.faq.search.adapter

import com.skt.aladdin.ui.faq.search.model.FAQSearch
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class FAQSearchAdapter : ItemAdapter<FaqSearchViewType>() {
    override fun createCreators(): Array<out ItemKinds> =
        FaqSearchViewType.values()

    fun showSearchResults(searchList: List<FAQSearch>, searchKeyword: String) {
        dataSet.clear()

        // This changes the passed items in place; FAQSearchViewHolder reads keyword as the word to
        // mark.
        searchList.forEach { it.keyword = searchKeyword }

        dataSet.addItems(FaqSearchViewType.FAQ_SEARCH, searchList)

        notifyDataSetChanged()
    }
}
