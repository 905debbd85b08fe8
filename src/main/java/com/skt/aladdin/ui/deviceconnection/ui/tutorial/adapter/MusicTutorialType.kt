/*
 * Defines the two row kinds of the music service list, each pairing a view-holder factory with a
 * view type id.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter

import com.skt.aladdin.R
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.holder.ServiceItemHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class MusicTutorialType(
    private val holderFactory: ViewHolderFactory,
    private val spanSize: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    MUSIC_SERVICE_HEADER(
        SimpleViewHolder.SimpleFactory(
            R.layout.holder_tutorial_music_service_header
        )
    ),
    MUSIC_SERVICE(
        ServiceItemHolder.ServiceItemHolderFactory()
    );

    override val viewType: Int get() = spanSize
    override val viewFactory: ViewHolderFactory get() = holderFactory
}
