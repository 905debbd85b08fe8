/*
 * Lists the row kinds of the inquiry list, each pairing a view holder factory with a view type id.
 */
package com.skt.aladdin.ui.customercenter.inquirylist.adapter

import com.skt.aladdin.ui.customercenter.inquirylist.holder.InquiryViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class InquiryViewType(
    private val factory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    /**
     * This is the only kind, and its view type id comes from the shared generator default.
     */
    INQUIRY(InquiryViewHolder.Factory());

    override val viewFactory: ViewHolderFactory get() = factory
}
