/*
 * Shows a device found by search as a list row and forwards row clicks to a shared PublishSubject.
 * The constructor sets up the click stream once, and bind stores the SearchDevice that the click
 * reads, so each event carries the device bound most recently. The nested factory inflates the row
 * layout.
 */
package com.skt.aladdin.ui.setting.device.devicelist.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.deviceconnection.ui.search.model.SearchDevice
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class FindNewDeviceHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Assigned only in bind, so a click must not arrive before the first successful bind.
     */
    private lateinit var searchDevice: SearchDevice

    init {
        itemView.clicks().map {
            // The whole SearchDevice is sent, with no view id, and no analytics event is logged.
            ViewHolderData(holderPosition = adapterPosition, holderViewType = itemViewType, holderData = searchDevice)
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Data that is not a SearchDevice is skipped, and the row keeps its earlier content.
        val device = item.data as? SearchDevice
        if (device != null) {
            searchDevice = device
            searchDevice.apply {
                val feature = this.getDeviceFeature()

                // This image is 48dp, converted to pixels.
                itemView.findViewById<ImageView>(ViewIds.ivDeviceImage).setDeviceImage(feature.imageUrl(), dpToPx(48.0f))
                // The feature alias comes first and the display name follows in parentheses; an
                // alias "A" with a display name "B" gives "A (B)".
                itemView.findViewById<TextView>(ViewIds.tvDeviceName).text = StringBuilder()
                    .append(feature.aliasName())
                    .append(" (")
                    .append(getDisplayName())
                    .append(")")
                    .toString()
            }
        }
    }

    class FindNewDeviceHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): FindNewDeviceHolder {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            val itemView = inflater.inflate(R.layout.holder_setting_device_find_new, parent, false)
            return FindNewDeviceHolder(itemView, holderSubject)
        }
    }
}
