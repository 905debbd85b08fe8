/*
 * Fills the keyword list with one header row followed by a row per keyword. Each setKeywords call
 * rebuilds the data and redraws everything, and an empty list still shows the header.
 */
package com.skt.aladdin.ui.services.common.search

import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class SearchKeywordAdapter : ItemAdapter<SearchItemType>() {

    override fun createCreators(): Array<out ItemKinds> = SearchItemType.values()

    fun setKeywords(keywordList: List<Any>) {
        with(dataSet) {
            clear()
            addKind(SearchItemType.SEARCH_KEYWORD_HEADER)
            addItems(SearchItemType.SEARCH_KEYWORD, keywordList)
        }
        notifyDataSetChanged()
    }
}
