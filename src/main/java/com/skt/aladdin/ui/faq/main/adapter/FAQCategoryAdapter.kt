/*
 * Recycler adapter that shows FAQ categories as FAQ_CATEGORY_SUB rows, with view holders taken
 * from FAQItemType. showCategories replaces the whole list, and a null list leaves the adapter
 * empty.
 */
package com.skt.aladdin.ui.faq.main.adapter

import com.skt.aladdin.ui.faq.main.FAQViewModel
import com.skt.aladdin.ui.faq.main.model.FAQCategoryInformation
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class FAQCategoryAdapter(
    delegation: ViewModelHolder<FAQViewModel>
) : LifecycleAdapter<FAQItemType, FAQViewModel>(delegation) {
    override fun createCreators(): Array<out ItemKinds> = FAQItemType.values()

    /**
     * m() runs even for a null list, as in FAQSelectAdapter when content is
     * null.
     */
    fun showCategories(list: List<FAQCategoryInformation>?) {
        dataSet.clear()
        list?.let {
            dataSet.addItems(FAQItemType.FAQ_CATEGORY_SUB, it)
        }
        // A full refresh, since every row may have changed.
        notifyDataSetChanged()
    }
}
