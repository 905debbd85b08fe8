/*
 * Renders the Bluetooth row of a device info list with a fixed title and subtitle, and forwards
 * each tap on the whole row into a subject as the row's adapter position. The nested factory
 * inflates the two-line layout and passes the caller's subject to every holder it builds, so one
 * subscriber can hear clicks from all rows and must tell them apart by position.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class BluetoothHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * The position is read inside the map lambda on each tap, so a recycled or moved holder
     * reports where it sits when tapped, not where it was first bound.
     */
    init {
        // itemViewType is read when the click happens, not when the holder is created.
        itemView.clicks()
            .map { ViewHolderData(holderPosition = adapterPosition) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        itemView.findViewById<TextView>(R.id.tvTitle).text =
            getString(R.string.setting_device_info_bluetooth)
        itemView.findViewById<TextView>(R.id.tvSubTitle).text =
            getString(R.string.setting_device_info_bluetooth_sub)
    }

    class BluetoothHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BluetoothHolder {
            return BluetoothHolder(
                inflater.inflate(
                    R.layout.holder_setting_device_info_two_line_right_arraw,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
