/*
 * Lists the item kinds the media list can show; each kind pairs a view-holder factory with a view
 * type taken from a shared generator.
 */
package com.skt.aladdin.ui.media.adapter

import com.skt.aladdin.ui.media.holder.MusicHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class MediaSection(
    private val holderFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    Music(MusicHolder.MusicHolderFactory())
    ;
    override val viewFactory: ViewHolderFactory
        get() = holderFactory

}
