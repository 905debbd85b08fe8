/*
 * Plugs encyclopedia sections into the shared HistoryAdapter. It reports which HistorySection is
 * the header and which is the history row, and after the base binding it passes each encyclopedia
 * row's swipe layout to swipeLayout.
 */
package com.skt.aladdin.ui.services.history.encyclopedia.adapter

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.history.adapter.HistoryAdapter
import com.skt.aladdin.ui.history.adapter.HistorySection
import com.skt.aladdin.ui.services.history.encyclopedia.EncyclopediaViewModel
import com.skt.aladdin.ui.services.history.encyclopedia.holder.EncyclopediaHistoryHolder
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder

class EncyclopediaAdapter(
    delegation: ViewModelHolder<EncyclopediaViewModel>
) : HistoryAdapter<EncyclopediaViewModel>(delegation) {

    private val headerType = HistorySection.ENCYCLOPEDIA_HEADER
    private val historyType = HistorySection.ENCYCLOPEDIA_HISTORY

    /**
     * Hands every HistorySection value to the base as a creator, not just the two encyclopedia
     * sections.
     */
    override fun createCreators(): Array<out ItemKinds> = HistorySection.values()

    override fun getHeaderSection(): HistorySection = headerType

    override fun getHistorySection(): HistorySection {
        return historyType
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The base binds first. Only EncyclopediaHistoryHolder rows then have their
        // SwipeRevealLayout passed to swipeLayout, keyed by the position as text, so position 3
        // gives "3".
        super.onBindViewHolder(holder, position)

        if (holder is EncyclopediaHistoryHolder) {
            swipeLayout
                .bind(holder.itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout), position.toString())
        }
    }
}
