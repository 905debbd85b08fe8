/*
 * Lists each row kind of the device detail list and pairs it with the factory that inflates its
 * view holder. Each constant takes a number from ItemKinds.IdGenerator when it is constructed, and
 * that number serves as its view type.
 */
package com.skt.nugumobilecall.ui.device.adapter

import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ui.device.holder.CallLogViewHolder
import com.skt.nugumobilecall.ui.device.holder.DeviceItemHolder
import com.skt.nugumobilecall.ui.device.holder.DimmedDeviceHolder
import com.skt.nugumobilecall.ui.device.holder.EmptyCallLogViewHolder
import com.skt.nugumobilecall.ui.device.holder.SectionViewHolder

enum class DeviceItemType(
    override val viewFactory: ViewHolderFactory,
    private val spanSize: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    DeviceHeader(DeviceItemHolder.HeaderFactory()),
    DeviceUnknownHeader(DimmedDeviceHolder.Factory()),

    CallLogSection(SectionViewHolder.Factory()),
    CallLogUnknownSection(SimpleViewHolder.SimpleFactory(R.layout.item_device_call_log_unknown_section)),

    DeviceCallLog(CallLogViewHolder.Factory()),
    EmptyCallLog(EmptyCallLogViewHolder.Factory());

    /**
     * spanSize holds the generated id, and here it is exposed only as the view type.
     */
    override val viewType: Int
        get() = spanSize
}
