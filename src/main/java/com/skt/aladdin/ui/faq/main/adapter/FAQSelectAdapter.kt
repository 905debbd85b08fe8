/*
 * Recycler adapter for the paged FAQ entries of one category. replaceSelectInfo is used for a
 * fresh page set: it clears all rows, adds a top divider and the entries, then redraws everything.
 * appendSelectInfo adds a later page's entries at the end and reports only that range. Null
 * content adds nothing in either case, though replace still clears.
 */
package com.skt.aladdin.ui.faq.main.adapter

import com.skt.aladdin.ui.faq.main.FAQViewModel
import com.skt.aladdin.ui.faq.main.model.FAQSelect
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class FAQSelectAdapter(
    delegation: ViewModelHolder<FAQViewModel>
) : LifecycleAdapter<FAQItemType, FAQViewModel>(delegation) {
    override fun createCreators(): Array<out ItemKinds> = FAQItemType.values()

    fun appendSelectInfo(faqSelect: FAQSelect) {
        faqSelect.content?.let { newItems ->
            val insertPosition = dataSet.size()
            dataSet.addItems(FAQItemType.FAQ_SELECT_INFORMATION, newItems)
            notifyItemRangeInserted(insertPosition, newItems.size)
        }
    }

    fun replaceSelectInfo(faqSelect: FAQSelect) {
        // This runs even when content is null. Only the divider and items depend on it.
        dataSet.clear()
        faqSelect.content?.let { newItems ->
            dataSet.addKind(FAQItemType.FAQ_TOP_DIVIDER)
            dataSet.addItems(FAQItemType.FAQ_SELECT_INFORMATION, newItems)
        }
        notifyDataSetChanged()
    }
}
