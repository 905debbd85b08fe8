/*
 * Displays one suggested utterance as a plain text row. The factory inflates the row layout and
 * ignores the holder subject it receives, so these rows emit no click events. bind fills the text
 * from the utterance description.
 */
package com.skt.aladdin.ui.devicecontroller.presentation.viewholder

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.model.network.pocutterance.PocUtterance
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

class UtteranceViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private lateinit var utterance: PocUtterance.PocUtteranceData

    /**
     * Data that is not a PocUtteranceData is ignored, leaving whatever the row showed before.
     */
    override fun bind(item: Item<*>) {
        (item.data as? PocUtterance.PocUtteranceData)?.let {
            utterance = it

            // A missing description is passed as an empty string, so the row still shows the
            // resource's surrounding text.
            itemView.findViewById<TextView>(ViewIds.tvUtterance)
                .text = getFormattedString(R.string.device_controller_utterance, utterance.utteranceDesc ?: "")

        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>,
        ): UtteranceViewHolder {
            return UtteranceViewHolder(
                itemView = inflater.inflate(R.layout.holder_controller_utterance, parent, false)
            )
        }
    }
}
