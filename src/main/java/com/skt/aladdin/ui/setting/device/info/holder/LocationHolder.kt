/*
 * Shows the device's location name in a device info list row, falling back to a not-available
 * message when the name is blank. Only taps on the right-hand info icon, not the whole row, are
 * sent to the shared subject as the row's adapter position, and these taps are not logged for
 * analytics.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class LocationHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Holds the last String data bound, and stays unset until the first such bind.
     */
    private lateinit var locationName: String

    init {
        val locationInfoIcon = itemView.findViewById<ImageView>(R.id.ivLocationRight)

        locationInfoIcon.clicks()
            .map { ViewHolderData(holderPosition = adapterPosition) }
            .subscribe(holderSubject)
    }

    /**
     * Null or non-String data skips the update and leaves a recycled view's old text. Blank text
     * such as "  " shows the not-available string instead of the name.
     */
    override fun bind(item: Item<*>) {
        (item.data as? String)?.let {
            locationName = it
            if (it.isBlank()) {
                itemView.findViewById<TextView>(R.id.tvLocationSubCurrent).setText(R.string.common_location_not_available)
            } else {
                itemView.findViewById<TextView>(R.id.tvLocationSubCurrent).text = locationName
            }
        }
    }

    class LocationHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): LocationHolder {
            return LocationHolder(
                inflater.inflate(
                    R.layout.holder_setting_device_info_location,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
