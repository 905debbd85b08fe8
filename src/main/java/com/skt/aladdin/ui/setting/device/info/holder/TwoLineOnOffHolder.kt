/*
 * Shows a two-line row with a switch and sends the user's switch changes through holderSubject as
 * Boolean payloads. suppressListener acts as an arm flag. bind clears it, sets the switch from the
 * item, then sets it again. Because of this, only changes after a bind emit; the programmatic
 * change made during bind does not.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class TwoLineOnOffHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    private var checked: Boolean = false

    private var suppressListener: Boolean = false

    init {
        itemView.findViewById<SwitchCompat>(ViewIds.switcher).setOnCheckedChangeListener { _, isChecked ->
            if (suppressListener) {
                holderSubject.onNext(ViewHolderData(holderData = isChecked, holderViewType = itemViewType))
            }
        }
    }

    override fun bind(item: Item<*>) {
        // Cleared first so that the isChecked assignment below, if it changes the switch, does not
        // echo back as a user change.
        suppressListener = false

        itemView.findViewById<TextView>(ViewIds.title).text = getString(R.string.setting_device_info_ota_update_sound)
        itemView.findViewById<TextView>(ViewIds.subTitle).text = getString(R.string.setting_device_info_ota_update_sound_sub)

        (item.data as? Boolean)?.let {
            checked = it
            itemView.findViewById<SwitchCompat>(ViewIds.switcher).isChecked = checked
            suppressListener = true
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): TwoLineOnOffHolder {
            return TwoLineOnOffHolder(
                inflater.inflate(
                    R.layout.holder_setting_device_info_two_line_right_onoff,
                    parent,
                    false
                ),
                holderSubject
            )
        }
    }
}
