/*
 * Shows one UserDevice as a list row and reports taps on it. bind stores the device and writes its
 * display name into the title view. The click stream, set up once in init, reads that stored
 * device at tap time and pushes it, with the row's view type, into the shared subject that the
 * factory passes in.
 */
package com.skt.aladdin.ui.setting.voiceorder.devicelist.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

/**
 * DeviceViewHolder
 */
class DeviceViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * Written only by bind. The click mapping reads it, so a device must be bound before a tap is
     * mapped.
     */
    private lateinit var deviceInfo: UserDevice

    init {
        itemView.singleClick().map {
            ViewHolderData(
                holderViewType = itemViewType,
                holderData = deviceInfo
            )
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? UserDevice)?.run {
            deviceInfo = this
            itemView.findViewById<TextView>(ViewIds.tvMenuTitle).run {
                text = deviceInfo.getDisplayName()
            }
        }
    }

    /**
     * ViewHolderFactory
     */
    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): DeviceViewHolder {
            // Inflated with attachToRoot false, so the RecyclerView, not the inflater, adds the
            // row to the parent.
            return DeviceViewHolder(
                inflater.inflate(
                    R.layout.holder_setting_common_right_info_arrow,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
