/*
 * Shows the on/off row for the response sound in the device info settings list, and forwards only
 * the user's own switch changes. init wires the listener once. bind fills the title, subtitle and
 * switch from a Boolean item while the bound flag is down, then raises it. Each reported change
 * goes to holderSubject as the view type plus the new Boolean, and is also logged with the on or
 * off response-sound label passed to pick.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class ResponseSoundSwitchHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>,
) : BaseViewHolder(itemView) {

    private var checked = false

    // Guards the switch listener so programmatic changes during bind are not reported
    private var bound = false

    init {
        // This listener lives for the life of the holder. The same instance serves every position
        // the holder is recycled into, and itemViewType is looked up at change time.
        itemView.findViewById<SwitchCompat>(ViewIds.swRight).setOnCheckedChangeListener { _, isChecked ->
            if (bound) {
                holderSubject.onNext(
                    ViewHolderData(
                        holderViewType = itemViewType,
                        holderData = isChecked
                    )
                )

                AnalyticsTracker.logEvent(
                    eventName = "setting_device_detailpage",
                    parameters = isChecked.pick(ClickEventLabels.responseSoundOn, ClickEventLabels.responseSoundOff)
                )
            }
        }
    }

    override fun bind(item: Item<*>) {
        // bound is lowered first so that the programmatic isChecked assignment below, which fires
        // the listener when the state flips, is not sent as user input.
        bound = false

        itemView.findViewById<TextView>(ViewIds.tvTitle).run {
            text = getString(R.string.setting_device_info_response_sound)
        }

        itemView.findViewById<TextView>(ViewIds.tvSubTitle).run {
            text = getString(R.string.setting_device_info_response_sound_sub)
        }

        (item.data as? Boolean)?.let {
            checked = it

            itemView.findViewById<SwitchCompat>(ViewIds.swRight).run {
                isChecked = checked
            }

            // bound is raised only after a Boolean was applied. With any other data it stays
            // false, and later user toggles are ignored until a Boolean bind.
            bound = true
        }
    }

    class ResponseSoundSwitchHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): ResponseSoundSwitchHolder {

            // The parent is passed only for layout parameters; RecyclerView adds the view itself.
            return ResponseSoundSwitchHolder(
                itemView = inflater.inflate(R.layout.holder_setting_device_info_two_line_right_onoff, parent, false),
                holderSubject = holderSubject
            )
        }
    }
}
