/*
 * Declares the single NOTICE row kind, pairing the notice holder factory with a view type id taken
 * from ItemKinds.IdGenerator when the constant is created.
 */
package com.skt.aladdin.ui.notice.adapter

import com.skt.aladdin.ui.notice.holder.NoticeViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class NoticeViewType(
    private val holderFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {

    NOTICE(NoticeViewHolder.Factory());

    override val viewFactory: ViewHolderFactory get() = holderFactory
}
