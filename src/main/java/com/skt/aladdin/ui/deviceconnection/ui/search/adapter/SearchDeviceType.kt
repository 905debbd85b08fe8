/*
 * Declares the single row kind of the device-search list and pairs it with the factory that builds
 * its view holder.
 */
package com.skt.aladdin.ui.deviceconnection.ui.search.adapter

import com.skt.aladdin.ui.deviceconnection.ui.search.viewholder.SearchDeviceViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class SearchDeviceType(
    private val holderFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    SEARCH_DEVICE_TYPE(SearchDeviceViewHolder.SearchDeviceViewHolderFactory());

    override val viewFactory: ViewHolderFactory
        get() = holderFactory
}
