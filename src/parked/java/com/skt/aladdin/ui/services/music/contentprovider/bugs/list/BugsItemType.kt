package com.skt.aladdin.ui.services.music.contentprovider.bugs.list

import com.skt.aladdin.ui.music.play.holder.SongViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * Each constant takes its viewType from ItemKinds.IdGenerator when the enum loads.
 */
enum class BugsItemType(
        private val data: ViewHolderFactory,
        private val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    SONG(SongViewHolder.Factory());

    override fun getViewType() = viewType
    override fun getViewFactory() = data
}
