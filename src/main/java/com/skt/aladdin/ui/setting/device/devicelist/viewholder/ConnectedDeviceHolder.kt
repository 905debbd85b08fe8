/*
 * Binds a DeviceSelection to a device-list row and turns clicks on the row and on its switch into
 * ViewHolderData events on a shared PublishSubject. The constructor sets up both click streams
 * once per holder, and bind later stores the selection they read, so every event describes the
 * most recently bound item. Each event is logged through AnalyticsTracker before the subject
 * receives it. The nested factory inflates the row layout and builds the holder.
 */
package com.skt.aladdin.ui.setting.device.devicelist.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.device.devicelist.model.DeviceSelection
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class ConnectedDeviceHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Cleared at the start of each bind and set again only after every view has been updated, so
     * it is true only once a bind has finished.
     */
    private var bound = false
    /**
     * Assigned only in bind; the click mappers read it, so it must be set before any click
     * arrives.
     */
    private lateinit var deviceSelection: DeviceSelection

    init {
        itemView.clicks().map {
            // A row click sends only the device info, not the whole selection.
            ViewHolderData(holderPosition = adapterPosition, holderViewType = itemViewType, holderData = deviceSelection.deviceInfo)
        }.doOnNext {
            // Runs after map and before the subject gets the event, so each row click is logged
            // once per emission.
            AnalyticsTracker.logEvent("setting", ClickEventLabels.CLICK_TAG_SET_Z0, arrayOf(deviceSelection.deviceInfo.getDeviceConnectionName()))
        }.subscribe(holderSubject)

        // the switch click only carries the selection once the holder has been bound
        itemView.findViewById<View>(ViewIds.vSwitchDeviceSelect).clicks().map {
            // Unlike a row click, this event sets holderViewId to the adapter position and carries
            // the whole DeviceSelection, chosen through pick on bound.
            ViewHolderData(holderPosition = adapterPosition, holderViewType = itemViewType, holderViewId = adapterPosition, holderData = bound.pick(deviceSelection, null))
        }.doOnNext {
            AnalyticsTracker.logEvent("setting", ClickEventLabels.CLICK_TAG_06, arrayOf(deviceSelection.deviceInfo.getDeviceConnectionName()))
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Data of any other type is ignored, and the views keep what they showed before.
        val selection = item.data as? DeviceSelection
        if (selection != null) {
            deviceSelection = selection
            bound = false

            deviceSelection.apply {
                val device = this.deviceInfo

                itemView.findViewById<AppCompatRadioButton>(ViewIds.rbDeviceSelect).isChecked = isSelected
                // A row that is already selected gets a checked radio button that cannot be
                // clicked again; an unselected row gets an unchecked, clickable one.
                itemView.findViewById<AppCompatRadioButton>(ViewIds.rbDeviceSelect).isClickable = !isSelected

                itemView.findViewById<TextView>(ViewIds.tvDeviceName).text = device.getDisplayName()
                // The 36dp size is converted to pixels for the image loader.
                itemView.findViewById<ImageView>(ViewIds.ivDeviceImage).setDeviceImage(device.imageUrl(), dpToPx(36.0f))

                // The colour is chosen through pick on isSelected.
                itemView.findViewById<TextView>(ViewIds.tvDeviceName).setTextColor(isSelected.pick(getColor(R.color.commonTextBlue), getColor(R.color.commonTextBlack)))

                // show the wifi notice instead of the switch when wifi setting is needed and the device is not connected
                val needDim = device.needWifiSetting() && !device.isConnected()

                // The notice and the switch layer always take opposite visibility. For example,
                // needWifiSetting true with isConnected false shows the notice and hides the
                // switch, while isConnected true hides the notice and shows the switch.
                itemView.findViewById<TextView>(ViewIds.tvDeviceNeedWifi).visibility = if (needDim) { View.VISIBLE } else { View.GONE }
                itemView.findViewById<FrameLayout>(ViewIds.layerSwitchDeviceSelect).visibility = if (needDim) { View.GONE } else { View.VISIBLE }

                bound = true
            }
        }
    }

    class ConnectedDeviceHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): ConnectedDeviceHolder {
            val itemView = inflater.inflate(R.layout.holder_setting_device_connected, parent, false)
            return ConnectedDeviceHolder(itemView, holderSubject)
        }
    }
}
