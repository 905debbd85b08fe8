/*
 * Declares the only item kind of the T map for Car list.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tmapforcarlist.adapter

import com.skt.aladdin.ui.deviceconnection.ui.tmapforcarlist.viewholder.TmapCarViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class TmapCarItemType(override val viewFactory: ViewHolderFactory,
                           override val viewType: Int = ItemKinds.IdGenerator.next())
    : ItemKinds {

    /**
     * Takes its viewType from ItemKinds.IdGenerator by default and builds its rows through
     * TmapCarViewHolder.Creator.
     */
    TMAP_CAR(TmapCarViewHolder.Creator())
}
