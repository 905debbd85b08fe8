/*
 * Lists the item kinds the channel and playlist adapters use, pairing each with the
 * ViewHolderFactory that builds its rows.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo.playlist

import com.skt.aladdin.ui.music.play.holder.SongViewHolder
import com.skt.aladdin.ui.services.music.contentprovider.flo.holder.ChannelViewHolder
import com.skt.aladdin.ui.services.music.contentprovider.flo.holder.DetailHeaderViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * spanSize defaults to IdGenerator.next() when each constant is created and is returned as
 * viewType; PLAYLIST_SONG and SONG each hold their own SongViewHolder factory instance.
 */
enum class SectionType(private val delegate: ViewHolderFactory, private val spanSize: Int = ItemKinds.IdGenerator.next()) : ItemKinds {
    PLAYLIST_HEADER(DetailHeaderViewHolder.DetailHeaderViewHolderFactory()),
    PLAYLIST_SONG(SongViewHolder.Factory()),
    SONG(SongViewHolder.Factory()),
    EDITORS_PICK(ChannelViewHolder.ChannelViewHolderFactory());

    override val viewType: Int get() = spanSize

    override val viewFactory: ViewHolderFactory get() = delegate
}
