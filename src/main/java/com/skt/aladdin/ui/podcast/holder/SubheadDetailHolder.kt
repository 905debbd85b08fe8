/*
 * Shows an episode-count header with a sort dropdown, and reports each sort choice to the shared
 * subject and to analytics. The init block sets up the spinner once per holder. bind only
 * refreshes the count text from the bound episode response.
 */
package com.skt.aladdin.ui.podcast.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.podcast.home.HomeItemType
import com.skt.aladdin.ui.services.common.widget.ServiceCommonSpinner
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastEpisodes
import com.skt.aladdin.util.setOnItemSelectedListener
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class SubheadDetailHolder(itemView: View, val holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    private lateinit var data: ResponsePodCastEpisodes

    init {

        // The options come from the service_common_dropdown_sort string array resource.
        itemView.findViewById<ServiceCommonSpinner>(ViewIds.spinner).adapter =
            ServiceCommonSpinner.PromptArrayAdapter(itemView.context, itemView.resources.getTextArray(R.array.service_common_dropdown_sort))

        // Index 1 is preselected before the listener is attached.
        itemView.findViewById<ServiceCommonSpinner>(ViewIds.spinner).setSelection(1)

        itemView.findViewById<ServiceCommonSpinner>(ViewIds.spinner).setOnItemSelectedListener { parent, view, position, id ->
            view?.let {
                // The event carries only the selected position, with no data, under the
                // SUBHEAD_DETAIL type.
                this@SubheadDetailHolder.holderSubject.onNext(ViewHolderData(
                        holderViewType = HomeItemType.SUBHEAD_DETAIL.ordinal,
                        holderPosition = position
                ))

                // Position 0 and every other position map to two different click labels through
                // pick.
                AnalyticsTracker.logEvent(
                    "audio_service",
                    ((position == 0)).pick(ClickEventLabels.TAG_SET_298, ClickEventLabels.TAG_SET_310)
                )
            }
        }
    }

    override fun bind(item: Item<*>) {
        // Data of any other type returns early and keeps the previous count text.
        val episodesResponse = item.data as? ResponsePodCastEpisodes ?: return
        data = episodesResponse

        // Null episodes also leave the text as it was; otherwise the list size fills the format,
        // e.g. 12 episodes gives 12.
        data.episodes?.apply {
            itemView.findViewById<TextView>(ViewIds.textView).text = String.format(getString(R.string.audiobook_total_epidode), this.size)
        }
    }

    class SubheadDetailFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): BaseViewHolder {
            return SubheadDetailHolder(inflater.inflate(R.layout.audiobook_holder_subhead_detail, parent, false), holderSubject)
        }
    }
}
