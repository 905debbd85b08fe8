/*
 * Declares the single item kind for device rows. It pairs UserDeviceViewHolder's factory with a
 * view type id taken from ItemKinds.IdGenerator when the enum entry is created.
 */
package com.skt.aladdin.ui.devicecontroller.presentation.list

import com.skt.aladdin.ui.devicecontroller.presentation.viewholder.UserDeviceViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class UserDeviceType(
    private val holderFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    USER_DEVICE_TYPE(UserDeviceViewHolder.Factory());

    /**
     * Hands the constructor-supplied factory to the adapter so it can inflate rows of this kind.
     */
    override val viewFactory: ViewHolderFactory
        get() = holderFactory
}
