/*
 * Binds one DeviceFeature to a device row's image and name, and reports taps on the row. A tap is
 * mapped to a ViewHolderData that carries the current adapter position, the view type and the most
 * recently bound feature, and is then pushed into the subject the adapter supplies. bind uses a
 * fixed icon and label for Tmap-for-car and Volvo type codes. Other devices get their image and
 * name from the feature itself, with a bundled icon and an integrated name when isBtv is true. The
 * nested factory inflates the row layout without attaching it to its parent.
 */
package com.skt.aladdin.ui.deviceconnection.ui.choose.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class DeviceViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    /**
     * Assigned only in bind. If a tap reached the map step before any bind, reading this field
     * would throw.
     */
    private lateinit var deviceFeature: DeviceFeature

    init {
        // adapterPosition is read when the tap happens, not when the row is bound, so it reflects
        // the row's position at that moment.
        itemView.singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, holderData = deviceFeature) }
            .subscribe(holderSubject)
    }

    /**
     * Returns either a drawable resource id or whatever imageUrl gives. The result is handed
     * unchanged to setDeviceImage with a 60dp size.
     */
    private fun getDeviceImage(): Any? = when {
        deviceFeature.isBtv() -> R.drawable.common_icon_device_btvnugu
        else -> deviceFeature.imageUrl()
    }

    private fun getDeviceName(): String = when {
        deviceFeature.isBtv() -> getString(R.string.device_connection_choose_name_integrated_btv)
        else -> deviceFeature.name
    }

    /**
     * If data is not a DeviceFeature, nothing changes: the previous feature and views are kept.
     * The Tmap check runs before the Volvo check, so a code matching both shows the Tmap-for-car
     * icon. The isBtv cases are only reached in the final branch.
     */
    override fun bind(data: Item<*>) {
        (data.data as? DeviceFeature)?.also { deviceFeature ->
            this.deviceFeature = deviceFeature

            if (DeviceType.isTmapForCarDeviceTypeCode(deviceFeature.deviceTypeCode)) {
                itemView.findViewById<ImageView>(ViewIds.deviceImageView).setImageResource(R.drawable.common_icon_device_tmapforcar)
                itemView.findViewById<TextView>(ViewIds.deviceNameTextView).text = getString(R.string.device_connection_choose_device_name_tmap_for_car)
            } else if(DeviceType.isVolvoDeviceTypeCode(deviceFeature.deviceTypeCode)) {
                itemView.findViewById<ImageView>(ViewIds.deviceImageView).setImageResource(R.drawable.common_icon_poc_nuguauto)
                itemView.findViewById<TextView>(ViewIds.deviceNameTextView).text = getString(R.string.device_connection_choose_device_name_nugu_auto)
            } else {
                itemView.findViewById<ImageView>(ViewIds.deviceImageView).setDeviceImage(getDeviceImage(), dpToPx(60F))
                itemView.findViewById<TextView>(ViewIds.deviceNameTextView).text = getDeviceName()
            }

        }
    }

    class DeviceViewHolderFactory: ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater,
                                      parent: ViewGroup,
                                      holderSubject: PublishSubject<ViewHolderData>): DeviceViewHolder {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return DeviceViewHolder(inflater.inflate(R.layout.holder_device_list, parent, false), holderSubject)
        }
    }
}
