/*
 * Lists the radio list's row kinds, pairing each with the factory that inflates and builds its
 * holder; the adapter looks factories up through viewFactory.
 */
package com.skt.aladdin.ui.services.radio.list

import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.holder.HeaderViewHolder
import com.skt.aladdin.ui.services.radio.holder.RadioChannelHolder
import com.skt.aladdin.ui.services.radio.holder.RadioDescHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class RadioSection(private val holderFactory: ViewHolderFactory,
                        override val viewType: Int = ItemKinds.IdGenerator.next()) : ItemKinds {
    RADIO_HEADER(HeaderViewHolder.HeaderViewHolderFactory("SVC_RADIO")),
    RADIO_DESC(RadioDescHolder.DescHolderFactory(R.layout.radio_holder_desc)),
    RADIO_CHANNEL(RadioChannelHolder.ChannelHolderFactory());

    override val viewFactory: ViewHolderFactory get() = holderFactory
}
