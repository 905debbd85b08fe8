/*
 * Adapts the shared HistoryAdapter to recipe history by supplying the recipe header and history
 * sections and registering every HistorySection kind as an item creator. When a recipe row is
 * bound, its swipe-reveal layout is handed to the inherited swipeLayout helper so that swiping is
 * tracked per row.
 */
package com.skt.aladdin.ui.services.history.recipe.adapter

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.history.adapter.HistoryAdapter
import com.skt.aladdin.ui.history.adapter.HistorySection
import com.skt.aladdin.ui.services.history.recipe.RecipeHistoryViewModel
import com.skt.aladdin.ui.services.history.recipe.holder.RecipeHistoryViewHolder
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder

/*
 * Adapter to show history list
 */
class RecipeHistoryAdapter(delegation: ViewModelHolder<RecipeHistoryViewModel>) :
    HistoryAdapter<RecipeHistoryViewModel>(delegation) {

    private val headerType = HistorySection.RECIPE_HEADER
    private val historyType = HistorySection.RECIPE_HISTORY

    override fun createCreators(): Array<out ItemKinds> = HistorySection.values()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is RecipeHistoryViewHolder) {
            // The position text is the key, so row 3 is tracked under "3"; other holder types such
            // as headers are skipped.
            swipeLayout.bind(holder.itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout), position.toString())
        }
    }

    override fun getHeaderSection(): HistorySection = headerType

    override fun getHistorySection(): HistorySection = historyType
}
