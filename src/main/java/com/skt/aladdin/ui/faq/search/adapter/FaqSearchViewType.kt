/*
 * Lists the three row kinds that both FAQ search adapters register, pairing each with a view
 * holder factory and a view type id.
 */
package com.skt.aladdin.ui.faq.search.adapter

import com.skt.aladdin.R
import com.skt.aladdin.ui.faq.search.viewholder.FAQSearchKeywordViewHolder
import com.skt.aladdin.ui.faq.search.viewholder.FAQSearchViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class FaqSearchViewType(
    override val viewFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next(),
) : ItemKinds {
    FAQ_SEARCH(FAQSearchViewHolder.SearchHolderFactory()),
    /**
     * The header row is built from a layout alone, with no view holder class of its own.
     */
    FAQ_SEARCH_KEYWORD_HEADER(SimpleViewHolder.SimpleFactory(R.layout.holder_faq_search_keyword_header)),
    FAQ_SEARCH_KEYWORD(FAQSearchKeywordViewHolder.KeywordHolderFactory()),
}
