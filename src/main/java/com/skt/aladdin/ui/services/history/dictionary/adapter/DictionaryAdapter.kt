/*
 * Fits the shared history adapter to dictionary entries by returning the dictionary header and
 * history sections and offering every HistorySection value as a creatable item kind. Binding runs
 * the base class first, then registers the row's swipe layout with swipeLayout, using the position
 * as text for its key.
 */
package com.skt.aladdin.ui.services.history.dictionary.adapter

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.history.adapter.HistoryAdapter
import com.skt.aladdin.ui.history.adapter.HistorySection
import com.skt.aladdin.ui.services.history.dictionary.DictionaryHistoryViewModel
import com.skt.aladdin.ui.services.history.dictionary.holder.HistoryViewHolder
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder

class DictionaryAdapter(delegation: ViewModelHolder<DictionaryHistoryViewModel>) :
    HistoryAdapter<DictionaryHistoryViewModel>(delegation) {

    private val headerType = HistorySection.DICTIONARY_HEADER
    private val historyType = HistorySection.DICTIONARY_HISTORY

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        (holder as? HistoryViewHolder)?.also {
            // Header rows are not HistoryViewHolder instances, so the safe cast skips them and
            // they get no swipe binding.
            swipeLayout.bind(it.itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout), position.toString())
        }
    }

    override fun createCreators(): Array<out ItemKinds> = HistorySection.values()

    override fun getHeaderSection(): HistorySection = headerType
    override fun getHistorySection(): HistorySection = historyType
}
