/*
 * Shows the selected voice as a tappable row in the device info list, and forwards taps together
 * with the bound VoiceSetting. bind stores the VoiceSetting from the item and shows its name in
 * blue on the right. The click stream maps each tap to a ViewHolderData carrying the view type and
 * that stored setting.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.voice.network.model.VoiceSetting
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class VoiceSettingHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>,
) : BaseViewHolder(itemView) {

    private lateinit var voiceSetting: VoiceSetting

    init {
        itemView.clicks().map {
            // voiceSetting is read at tap time, so a tap sends the setting stored by the latest
            // bind, not whatever was present when init ran.
            ViewHolderData(holderViewType = itemViewType, holderData = voiceSetting)
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        itemView.findViewById<TextView>(ViewIds.tvTitle).run {
            text = getString(R.string.setting_device_info_voice)
        }

        (item.data as? VoiceSetting)?.let {
            // If the data is not a VoiceSetting, the stored setting and the right text stay as an
            // earlier bind left them.
            this.voiceSetting = it

            itemView.findViewById<TextView>(ViewIds.tvRightInfo).run {
                text = voiceSetting.name
            }

            itemView.findViewById<TextView>(ViewIds.tvRightInfo).run {
                setTextColor(getColor(R.color.commonTextBlue))
            }
        }
    }

    class VoiceSettingHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): VoiceSettingHolder {

            return VoiceSettingHolder(
                itemView = inflater.inflate(R.layout.holder_setting_device_info_right_arrow, parent, false),
                holderSubject = holderSubject
            )
        }
    }
}
