/*
 * Lists the row kinds of the event list; each constant supplies its view holder factory and gets a
 * viewType from ItemKinds.IdGenerator when the enum initializes.
 */
package com.skt.aladdin.ui.event.adapter

import com.skt.aladdin.ui.event.viewholder.EventViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class EventListType(private val holderFactory: ViewHolderFactory, override val viewType: Int = ItemKinds.IdGenerator.next()) :
    ItemKinds {
    EVENT(EventViewHolder.EventViewHolderFactory())
    ;

    override val viewFactory: ViewHolderFactory get() = holderFactory
}
