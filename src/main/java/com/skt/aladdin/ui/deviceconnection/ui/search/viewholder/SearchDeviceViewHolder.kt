/*
 * Renders one SearchDevice row and reports taps on it. The click stream wired in init emits a
 * ViewHolderData into the subject shared with the adapter, carrying the position, the view type
 * and the last bound device. bind stores that device and fills the name label.
 */
package com.skt.aladdin.ui.deviceconnection.ui.search.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.deviceconnection.ui.search.model.SearchDevice
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class SearchDeviceViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * bind must set this before a click is mapped, because a lateinit throws if it is read first.
     */
    private lateinit var searchDevice: SearchDevice

    init {
        // The subscription is made once per holder, and the map reads searchDevice only at click
        // time, so a recycled holder reports the device it was last bound to.
        itemView.singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, holderData = searchDevice) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? SearchDevice)?.let {
            searchDevice = it
            // Here the Bluetooth name comes first and the SSID is shown raw, whereas
            // getDisplayName prefers the Wi-Fi source and normalizes it.
            itemView.findViewById<TextView>(ViewIds.deviceNameTextView).text = if (it.bluetoothDevice != null) {
                it.bluetoothDevice.name
            } else {
                it.scanResult?.SSID
            }
        }
    }

    class SearchDeviceViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): SearchDeviceViewHolder {
            return SearchDeviceViewHolder(
                inflater.inflate(R.layout.holder_search_device, parent, false),
                holderSubject
            )
        }
    }
}
