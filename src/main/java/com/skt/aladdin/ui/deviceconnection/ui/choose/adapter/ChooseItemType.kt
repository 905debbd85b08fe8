/*
 * Declares the two row kinds in the device list. Each row kind pairs a view holder factory with a
 * view type id taken from the shared generator.
 */
package com.skt.aladdin.ui.deviceconnection.ui.choose.adapter

import com.skt.aladdin.R
import com.skt.aladdin.ui.deviceconnection.ui.choose.viewholder.DeviceViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class ChooseItemType(
    override val viewFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    /**
     * DeviceDividerDecoration compares against this viewType to decide which rows get grid
     * spacing.
     */
    DEVICE_TYPE(DeviceViewHolder.DeviceViewHolderFactory()),
    DEVICE_INSIDE_HEADER(SimpleViewHolder.SimpleFactory(R.layout.holder_device_list_inside_header))

}
