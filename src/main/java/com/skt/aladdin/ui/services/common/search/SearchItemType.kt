/*
 * Defines the keyword list's two row kinds, a fixed-layout header and a keyword row, each tied to
 * its view-holder factory.
 */
package com.skt.aladdin.ui.services.common.search

import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class SearchItemType(private val holderFactory: ViewHolderFactory) : ItemKinds {
    SEARCH_KEYWORD_HEADER(SimpleViewHolder.SimpleFactory(R.layout.audiobook_search_keyword_header)),
    SEARCH_KEYWORD(SearchKeywordViewHolder.SearchKeywordViewHolderFactory());

    /**
     * Each constant draws its id once, when the enum is initialised.
     */
    override val viewType: Int = ItemKinds.IdGenerator.next()
    override val viewFactory: ViewHolderFactory
        get() = holderFactory
}
