/*
 * Shows one shop's voice-order on/off row: the title comes from the shop's label, and the switch
 * shows the Parameter's state. When the user toggles the switch after binding, the holder emits a
 * copy of the Parameter with the new state to the shared subject, tagged with the row's adapter
 * position. It also logs a shop-specific on or off label to analytics. The bound flag keeps switch
 * changes made while binding from being reported. Factory inflates the row layout and wires in the
 * subject.
 */
package com.skt.aladdin.ui.setting.voiceorder.info.onoff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.skt.aladdin.R
import com.skt.aladdin.ui.setting.device.info.voiceorder.VoiceOrderShop
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class VoiceOrderOnOffHolder(itemView: View, holderSubject: Subject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * Immutable row state; the switch listener sends a copy with only isOnOff replaced, so
     * subscribers get the new state.
     */
    data class Parameter(val type: VoiceOrderShop, val isOnOff: Boolean)

    // Switch changes are only reported once binding has finished
    private var bound = false
    /**
     * Set in bind before bound becomes true, so the listener only reads it after a successful
     * bind.
     */
    private lateinit var parameter: Parameter

    init {
        itemView.findViewById<SwitchCompat>(R.id.swRight).setOnCheckedChangeListener { _, isChecked ->
            if (bound) {
                // The adapter position goes in the holderViewType slot so subscribers can tell
                // which row changed.
                holderSubject.onNext(
                    ViewHolderData(
                        holderViewType = adapterPosition,
                        holderData = parameter.copy(isOnOff = isChecked)
                    )
                )
                val type = parameter.type
                AnalyticsTracker.logEvent(
                    "setting_service_detailpage", when (type) {
                        VoiceOrderShop.ELEVEN_STREET -> isChecked.pick(ClickEventLabels.ELEVEN_STREET_ON, ClickEventLabels.ELEVEN_STREET_OFF)
                        VoiceOrderShop.DOMINO_BBQ -> isChecked.pick(ClickEventLabels.DOMINO_BBQ_ON, ClickEventLabels.DOMINO_BBQ_OFF)
                        VoiceOrderShop.CJ_O_SHOPPING -> isChecked.pick(ClickEventLabels.CJ_O_SHOPPING_ON, ClickEventLabels.CJ_O_SHOPPING_OFF)
                        VoiceOrderShop.SK_STOA -> isChecked.pick(ClickEventLabels.SK_STOA_ON, ClickEventLabels.SK_STOA_OFF)
                    }
                )
            }
        }
    }

    override fun bind(item: Item<*>) {
        // Cleared first so that setting isChecked below on a recycled holder does not report a
        // change for the previous row.
        bound = false
        // Data that is not a Parameter leaves bound false, so switch taps are ignored and the
        // views keep their old content.
        val parameter = item.data as? Parameter ?: return
        this.parameter = parameter
        itemView.findViewById<TextView>(R.id.tvTitle).text =
            getFormattedString(R.string.setting_device_info_voice_order_postfix, getString(parameter.type.labelRes))
        itemView.findViewById<SwitchCompat>(R.id.swRight).isChecked = parameter.isOnOff
        bound = true
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): VoiceOrderOnOffHolder {
            return VoiceOrderOnOffHolder(
                inflater.inflate(R.layout.holder_setting_device_info_right_onoff, parent, false),
                holderSubject
            )
        }
    }
}
