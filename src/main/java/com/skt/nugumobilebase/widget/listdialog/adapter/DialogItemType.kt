/*
 * Lists the dialog's row kinds. Each kind pairs the factory that builds its view holder with a
 * view type that defaults to the next value of ItemKinds.IdGenerator when the constant is created.
 */
package com.skt.nugumobilebase.widget.listdialog.adapter

import com.skt.nugumobilebase.widget.listdialog.holder.DialogItemHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class DialogItemType(
    private val holderFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    COMMON_ITEM(DialogItemHolder.Factory());

    override val viewFactory: ViewHolderFactory get() = holderFactory
}
