/*
 * Lists the row kinds of the purchase adapter and pairs each one with the factory that builds its
 * holder and with a view type id.
 */
package com.skt.aladdin.ui.purchase.list

import com.skt.aladdin.R
import com.skt.aladdin.ui.purchase.holder.PurchaseCategoryHolder
import com.skt.aladdin.ui.purchase.holder.PurchaseInfoHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class PurchaseViewType(
    private val factory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    PURCHASE_CATEGORY(PurchaseCategoryHolder.PurchaseCategoryHolderFactory()),
    /**
     * The header has no holder class of its own and uses SimpleFactory with the header layout.
     */
    PURCHASE_INFO_HEADER(SimpleViewHolder.SimpleFactory(R.layout.holder_purchase_header)),
    PURCHASE_INFO(PurchaseInfoHolder.PurchaseInfoHolderFactory());

    /**
     * Exposes the private constructor factory through the ItemKinds property.
     */
    override val viewFactory: ViewHolderFactory
        get() = factory
}
