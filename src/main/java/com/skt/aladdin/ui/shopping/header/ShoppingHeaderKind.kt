/*
 * Lists the row kinds used by the shopping header adapter. Each kind pairs a view holder factory
 * with a view type taken from ItemKinds.IdGenerator.next() when the enum is initialized. The two
 * header kinds share one holder factory and differ only in the service type code string they pass
 * to it.
 */
package com.skt.aladdin.ui.shopping.header

import com.skt.aladdin.R
import com.skt.aladdin.ui.shopping.holder.ShoppingHeaderHolder
import com.skt.aladdin.ui.shopping.holder.ShoppingProductHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class ShoppingHeaderKind(
        private val viewHolderFactory: ViewHolderFactory,
        override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    SKSTOA_HEADER(ShoppingHeaderHolder.HeaderHolderFactory("SVC_SKSTOA")),
    CJO_HEADER(ShoppingHeaderHolder.HeaderHolderFactory("SVC_CJO")),
    TITLE(SimpleViewHolder.SimpleFactory(R.layout.shopping_holder_title)),
    PRODUCT(ShoppingProductHolder.ProductHolderFactory()),
    EMPTY(SimpleViewHolder.SimpleFactory(R.layout.shopping_holder_empty));

    override val viewFactory: ViewHolderFactory
        get() = viewHolderFactory
}
