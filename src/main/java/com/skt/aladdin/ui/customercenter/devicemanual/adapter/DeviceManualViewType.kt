/*
 * Declares the only row kind for the manual list and pairs it with the factory that builds its
 * view holder.
 */
package com.skt.aladdin.ui.customercenter.devicemanual.adapter

import com.skt.aladdin.ui.customercenter.devicemanual.holder.DeviceManualViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class DeviceManualViewType(
    private val holderFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    /**
     * Its viewType id comes from the shared generator when this constant is created.
     */
    DEVICE_MANUAL(DeviceManualViewHolder.Factory());

    override val viewFactory: ViewHolderFactory
        get() = holderFactory
}
