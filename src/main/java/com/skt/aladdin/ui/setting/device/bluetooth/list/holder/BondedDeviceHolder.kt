/*
 * Renders one paired Bluetooth device row and reports taps on it. bind shows the device name, and
 * shows the right-hand info layer only while the device is connected. Every click on the row
 * pushes a ViewHolderData onto the shared subject, carrying the current adapter position, the view
 * type and the bound device. The nested Factory inflates the row layout and hands the same subject
 * to each holder it creates.
 */
package com.skt.aladdin.ui.setting.device.bluetooth.list.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.business.bluetooth.data.bond.BTDevice
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.holder_setting_bluetooth_bonded.view.*
import io.reactivex.subjects.PublishSubject

class BondedDeviceHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {
    init {
        // The position and device are read when the click happens, not when the subscription is
        // made, so a tap always reports the row's current state.
        itemView.clicks().map {
            ViewHolderData(
                adapterPosition,
                itemViewType,
                holderData = btDevice
            )
        }.subscribe(holderSubject)
    }

    /**
     * Set only by bind, so a click that arrives before any BTDevice has been bound would fail
     * here.
     */
    private lateinit var btDevice: BTDevice

    override fun bind(item: Item<*>) {
        // If the item's data is not a BTDevice, the row keeps whatever it showed before.
        val device = item.data as? BTDevice
        if (device != null) {
            this.btDevice = device
            itemView.tvBluetoothDeviceName.text = btDevice.name
            itemView.layerBtRightInfo.visibility =
                if (btDevice.isConnected == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BondedDeviceHolder {
            val v =
                inflater.inflate(R.layout.holder_setting_bluetooth_bonded, parent, false)
            return BondedDeviceHolder(
                v,
                holderSubject
            )
        }

    }
}
