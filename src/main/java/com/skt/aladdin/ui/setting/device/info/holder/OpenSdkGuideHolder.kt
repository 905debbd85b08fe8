/*
 * Fills a guide row with a fixed title and a message chosen by the bound device's type. The
 * Factory inflates the guide layout and, unlike the other factories, does not pass holderSubject
 * on, so the row never reports events. If the item's data is not a UserDevice, bind changes
 * nothing.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class OpenSdkGuideHolder(itemView: View) :
    BaseViewHolder(itemView) {

    private lateinit var userDevice: UserDevice

    override fun bind(item: Item<*>) {
        (item.data as? UserDevice)?.let {
            userDevice = it

            itemView.findViewById<TextView>(ViewIds.title).text = getString(R.string.setting_device_info_open_sdk_guide_title)
            // NUGU_CHIPS devices get the message formatted with their alias, which becomes an
            // empty string when aliasName is null. Every other type gets the generic message.
            val message = if (userDevice.localDevice() == DeviceType.NUGU_CHIPS) {
                getFormattedString(R.string.setting_device_info_open_sdk_guide_message_known_app, userDevice.aliasName() ?: "")
            } else {
                getString(R.string.setting_device_info_open_sdk_guide_message)
            }
            itemView.findViewById<TextView>(ViewIds.message).text = message
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): OpenSdkGuideHolder {
            return OpenSdkGuideHolder(
                inflater.inflate(
                    R.layout.holder_setting_device_info_open_sdk_guide,
                    parent,
                    false
                )
            )
        }
    }
}
