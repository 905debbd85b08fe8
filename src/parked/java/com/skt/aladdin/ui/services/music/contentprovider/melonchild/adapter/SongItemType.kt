package com.skt.aladdin.ui.services.music.contentprovider.melonchild.adapter

import com.skt.aladdin.ui.music.play.holder.SongViewHolder
import com.skt.aladdin.ui.services.music.contentprovider.melon.songs.MelonDefaultImage
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * Each constant's default code is taken from ItemKinds.IdGenerator once, when the enum is
 * initialized, rather than written as a fixed number.
 */
enum class SongItemType(
    private val viewType: ViewHolderFactory,
    private val code: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {

    SONG(viewType = SongViewHolder.Factory(MelonDefaultImage)),
    ;

    /**
     * Determining the unique code of the item
     *
     * Used to categorize items.
     * @see ItemKinds.IdGenerator
     **/
    override fun getViewType() = code

    /**
     * Returns the view factory of the viewHolder.
     *
     * @see ViewHolderFactory
     **/
    override fun getViewFactory() = viewType
}
