/*
 * Shows one scanned Bluetooth device in a list row and reports taps on it. The nested Factory
 * inflates the row and passes in the shared subject. bind stores the device and fills the row, and
 * each click then emits the row's position, view type and last bound device. bind must run before
 * any click, because the device field is lateinit.
 */
package com.skt.aladdin.ui.setting.device.bluetooth.search.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.business.bluetooth.data.bond.BTScanDevice
import com.jakewharton.rxbinding2.view.clicks
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class BluetoothSearchViewHolder : BaseViewHolder {

    private lateinit var btScanDevice: BTScanDevice

    constructor(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : super(itemView) {
        // Each click on the row is forwarded to the holder subject with the bound device
        itemView.clicks().map {
            // adapterPosition is read at click time, so it gives the row's current position rather
            // than its position when the holder was built.
            ViewHolderData(adapterPosition, itemViewType, holderData = btScanDevice)
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? BTScanDevice)?.let {
            btScanDevice = it
            itemView.findViewById<TextView>(R.id.tvBluetoothDeviceName).text = it.name
            itemView.findViewById<ProgressBar>(R.id.pbBtConnecttng).visibility = if (it.isConnectNow) View.VISIBLE else View.GONE
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): BluetoothSearchViewHolder {
            return BluetoothSearchViewHolder(inflater.inflate(R.layout.holder_setting_bluetooth_search, parent, false), holderSubject)
        }
    }
}
