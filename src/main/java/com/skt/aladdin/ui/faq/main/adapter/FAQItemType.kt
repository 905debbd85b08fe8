/*
 * Lists the row kinds the FAQ adapters can show, each tied to a view holder factory. Its second
 * constructor value serves as the view type, and by default each constant takes whatever
 * IdGenerator.next() returns when that constant is created.
 */
package com.skt.aladdin.ui.faq.main.adapter

import com.skt.aladdin.R
import com.skt.aladdin.ui.faq.main.holder.FAQCategorySubHolder.FAQCategorySubHolderFactory
import com.skt.aladdin.ui.faq.main.holder.FAQSelectHolder.FAQSelectHolderFactory
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class FAQItemType(
    private val holder: ViewHolderFactory,
    private val spanSize: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    FAQ_CATEGORY_SUB(FAQCategorySubHolderFactory()),
    FAQ_SELECT_INFORMATION(FAQSelectHolderFactory()),
    FAQ_TOP_DIVIDER(SimpleViewHolder.SimpleFactory(R.layout.holder_faq_top_divider));

    /**
     * Despite its name, spanSize is what the adapter receives as the view type.
     */
    override val viewType: Int get() = spanSize

    override val viewFactory: ViewHolderFactory get() = holder
}
