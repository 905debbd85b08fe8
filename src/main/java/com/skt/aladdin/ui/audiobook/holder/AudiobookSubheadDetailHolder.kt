/*
 * Drives a list row that shows an audiobook's total episode count and a sort dropdown. The factory
 * inflates the row and passes in a shared subject. bind fills the count text, and the spinner
 * listener reports a changed sort position through that subject, tagged with the subheader-detail
 * section ordinal. selectedIndex is the only state kept between callbacks, and it stops a repeated
 * selection from emitting again.
 */
package com.skt.aladdin.ui.audiobook.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.audiobook.pager.AudioBookSection
import com.skt.aladdin.ui.services.common.widget.ServiceCommonSpinner
import com.skt.aladdin.util.setOnItemSelectedListener
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class AudiobookSubheadDetailHolder(itemView: View, private val holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * Holds the last count accepted by bind. An item whose data is not an Int leaves both this
     * field and the text unchanged.
     */
    private var episodeCount = 0
    /**
     * Starts at 0 to match the initial selection set below, so a callback for position 0 before
     * any change emits nothing.
     */
    private var selectedIndex = 0

    class SubheadDetailHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return AudiobookSubheadDetailHolder(
                inflater.inflate(R.layout.audiobook_holder_subhead_detail, parent, false), holderSubject
            )
        }
    }

    init {

        val spinner = itemView.findViewById<ServiceCommonSpinner>(ViewIds.spinner)
        spinner.setAdapter(
            ServiceCommonSpinner.PromptArrayAdapter(
                itemView.context,
                itemView.resources.getTextArray(R.array.service_common_dropdown_sort)
            )
        )
        // Selects the first sort option before the listener is attached.
        itemView.findViewById<ServiceCommonSpinner>(ViewIds.spinner).setSelection(0)

        // Example: moving from 0 to 2 emits ViewHolderData(2, section ordinal) and stores 2.
        // Picking 2 again emits nothing but still logs a tracking event.
        spinner.setOnItemSelectedListener { _, _, position, _ ->
            if (selectedIndex != position) {
                getHolderSubject().onNext(
                    ViewHolderData(
                        position,
                        AudioBookSection.AUDIOBOOK_SUBHEADER_DETAIL.ordinal
                    )
                )
            }
            selectedIndex = position

            // 트래킹 이벤트
            AnalyticsTracker.logEvent(
                "audio_service",
                (position == 0).pick(
                    ClickEventLabels.getSortFirstItemLabel(),
                    ClickEventLabels.getSortOtherItemLabel()
                )
            )
        }
    }

    override fun bind(item: Item<*>) {

        (item.data as? Int)?.let {
            episodeCount = it
            // Fills the format string's placeholder with the count, for example 12.
            itemView.findViewById<TextView>(ViewIds.textView).text =
                String.format(getString(R.string.audiobook_total_epidode), episodeCount)
        }
    }

    fun getHolderSubject(): PublishSubject<ViewHolderData> {
        return holderSubject
    }
}
