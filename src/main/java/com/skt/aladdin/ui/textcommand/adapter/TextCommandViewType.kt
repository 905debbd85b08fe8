/*
 * Lists the two row kinds of the text-command list, each pairing a view holder factory with a view
 * type id.
 */
package com.skt.aladdin.ui.textcommand.adapter

import com.skt.aladdin.ui.textcommand.holder.TextCommandHolder.TextCommandHolderFactory
import com.skt.aladdin.ui.textcommand.holder.SectionHolder.SectionHolderFactory
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class TextCommandViewType(
    override val viewFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    SECTION(SectionHolderFactory()),
    TEXT_COMMAND(TextCommandHolderFactory());
}
