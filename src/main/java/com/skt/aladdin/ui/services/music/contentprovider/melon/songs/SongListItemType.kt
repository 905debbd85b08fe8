/*
 * Declares the single row kind, SONG, drawn by a song view holder with the Melon default image.
 * Its view type is taken from ItemKinds.IdGenerator.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melon.songs

import com.skt.aladdin.ui.music.play.holder.SongViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class SongListItemType(override val viewFactory: ViewHolderFactory,
                            override val viewType: Int = ItemKinds.IdGenerator.next()) : ItemKinds {
    SONG(SongViewHolder.Factory(MelonDefaultImage))
}
