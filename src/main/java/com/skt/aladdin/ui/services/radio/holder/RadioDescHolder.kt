/*
 * Renders the radio description row. The constructor configures the login and voice guide widgets
 * for SVC_RADIO when the layout contains them, and bind replaces the description text with a
 * caution naming the user's device when a plan count is present.
 */
package com.skt.aladdin.ui.services.radio.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.common.widget.voiceguide.view.VoiceGuideView
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class RadioDescHolder(itemView: View) : BaseViewHolder(itemView) {
    init {
        // The layout given to the factory may lack these widgets, so they are configured only when
        // loginAwareView is found.
        itemView.findViewById<View>(R.id.loginAwareView)?.let {
            itemView.findViewById<LoginAwareView>(ViewIds.loginAwareView)
                    .setServiceTypeCode("SVC_RADIO", false)
            itemView.findViewById<VoiceGuideView>(ViewIds.voiceGuideView)
                    .setServiceTypeCode("SVC_RADIO")
        }
    }

    override fun bind(item: Item<*>) {
        (item.data as? Pair<UserDevice?, Int>)?.let {
            // A second value of 0 leaves the text and its drawables untouched.
            val hasPlan = it.second != 0
            if (!hasPlan) return@let

            // Drawables are cleared before the caution text is set.
            itemView.findViewById<TextView>(ViewIds.descriptionTextView).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            itemView.findViewById<TextView>(ViewIds.descriptionTextView).text =
                    getFormattedString(R.string.radio_caution, it.first?.aliasName() ?: "")
        }
    }

    class DescHolderFactory(private val layoutId: Int) : ViewHolderFactory {
        /**
         * holderSubject is ignored, so this row emits no events.
         */
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): RadioDescHolder =
                RadioDescHolder(inflater.inflate(layoutId, parent, false))
    }
}
