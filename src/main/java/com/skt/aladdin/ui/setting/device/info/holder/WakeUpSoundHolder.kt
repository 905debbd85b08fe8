/*
 * Renders a settings row with a switch for the wake-up sound and reports user toggles as the new
 * boolean along with an analytics event. The bound flag links the listener set once in init with
 * bind: bind clears it, sets the switch, and sets it again only after the switch holds the item's
 * value.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.holder_setting_device_info_two_line_right_onoff.view.*
import io.reactivex.subjects.PublishSubject

class WakeUpSoundHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    // Only true once the switch shows bound data, so changes made while binding are not reported
    private var bound: Boolean = false

    private var soundEnabled: Boolean = false

    init {
        // Example: if bind turns the switch from off to on, this fires with isChecked true while
        // bound is false, so nothing is sent; a later tap to off sends holderData false and logs
        // the label pick selects for false.
        itemView.swRight.setOnCheckedChangeListener { _, isChecked ->
            if (bound) {
                // The adapter position is read at toggle time, and holderData carries the new
                // switch state together with the view type.
                holderSubject.onNext(ViewHolderData(holderPosition = adapterPosition, holderViewType = itemViewType, holderData = isChecked))
                AnalyticsTracker.logEvent(
                    "setting_device_detailpage",
                    isChecked.pick(
                        ClickEventLabels.wakeUpSoundOn,
                        ClickEventLabels.wakeUpSoundOff
                    )
                )
            }
        }
    }

    override fun bind(item: Item<*>) {
        // Cleared first so a recycled holder does not report the switch change it makes for the
        // new item.
        bound = false

        itemView.tvTitle.text = getString(R.string.setting_device_info_wakeup_sound)
        itemView.tvSubTitle.text = getString(R.string.setting_device_info_wakeup_sound_sub)

        (item.data as? Boolean)?.let {
            soundEnabled = it
            itemView.swRight.isChecked = soundEnabled
            bound = true
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): WakeUpSoundHolder {
            val view = inflater.inflate(R.layout.holder_setting_device_info_two_line_right_onoff, parent, false)
            return WakeUpSoundHolder(view, holderSubject)
        }
    }
}
