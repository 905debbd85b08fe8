/*
 * Maps each row kind of the song list to a view type id and the factory that builds its view
 * holder; SONG is the single kind.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs.list

import com.skt.aladdin.ui.music.play.holder.SongViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class BugsItemType(
        private val data: ViewHolderFactory,
        private val typeId: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    SONG(SongViewHolder.Factory());

    override val viewType: Int get() = typeId
    override val viewFactory: ViewHolderFactory get() = data
}
