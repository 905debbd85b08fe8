/*
 * Shows the on/off row for the response-fail sound in the device info settings list, and reports
 * the user's toggles. The switch listener is attached once in init. bind sets the two texts and
 * the switch state from a Boolean item. The bound flag keeps these two paths apart, so only user
 * changes reach the shared holderSubject and the analytics log, each carrying the view type and
 * the new value.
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

class FailSoundSwitchHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>,
) : BaseViewHolder(itemView) {

    private var checked = false

    // Guards the switch listener so programmatic changes during bind are not reported
    private var bound = false

    init {
        // This is registered once per holder rather than in bind, because the holder is reused for
        // other positions. itemViewType is read when the switch changes, not when the listener is
        // created.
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
                    parameters = isChecked.pick(ClickEventLabels.responseFailSoundOn, ClickEventLabels.responseFailSoundOff)
                )
            }
        }
    }

    override fun bind(item: Item<*>) {
        // This is cleared before the switch is set below, because setting isChecked to a different
        // value fires the change listener, and that must not count as a user toggle.
        bound = false

        itemView.findViewById<TextView>(ViewIds.tvTitle).run {
            text = getString(R.string.setting_device_info_response_fail_sound)
        }

        itemView.findViewById<TextView>(ViewIds.tvSubTitle).run {
            text = getString(R.string.setting_device_info_response_fail_sound_sub)
        }

        (item.data as? Boolean)?.let {
            checked = it

            itemView.findViewById<SwitchCompat>(ViewIds.swRight).run {
                isChecked = checked
            }

            // This is reached only when the data is a Boolean. Otherwise bound stays false, and
            // toggles on this row go unreported until a later bind supplies a Boolean.
            bound = true
        }
    }

    class FailSoundSwitchHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): FailSoundSwitchHolder {

            // attachToRoot is false because RecyclerView attaches the returned view to the parent
            // itself.
            return FailSoundSwitchHolder(
                itemView = inflater.inflate(R.layout.holder_setting_device_info_two_line_right_onoff, parent, false),
                holderSubject = holderSubject
            )
        }
    }
}
