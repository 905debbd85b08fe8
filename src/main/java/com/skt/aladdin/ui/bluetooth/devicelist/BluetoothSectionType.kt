/*
 * Lists the two row kinds of the Bluetooth device list, which ItemAdapter gets through
 * createCreators(), and each kind hands out its holder factory as viewFactory. Each constant takes
 * its viewType from ItemKinds.IdGenerator.next() when the enum is initialized, in declaration
 * order.
 */
package com.skt.aladdin.ui.bluetooth.devicelist

import com.skt.aladdin.ui.setting.device.bluetooth.list.holder.BondedDeviceHolder
import com.skt.aladdin.ui.setting.device.bluetooth.search.holder.BluetoothSearchViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class BluetoothSectionType(
        private val holderFactory: ViewHolderFactory,
        override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    BLUETOOTH_BONDED(BondedDeviceHolder.Factory()),
    BLUETOOTH_SEARCH(BluetoothSearchViewHolder.Factory());

    override val viewFactory: ViewHolderFactory
        get() = holderFactory
}
