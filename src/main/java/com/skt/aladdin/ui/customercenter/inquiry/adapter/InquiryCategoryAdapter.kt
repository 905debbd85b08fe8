/*
 * Feeds the inquiry category list. It registers every CategoryViewType so rows of either kind can
 * be built, and replaces its contents with sub-category rows on request.
 */
package com.skt.aladdin.ui.customercenter.inquiry.adapter

import com.skt.aladdin.ui.customercenter.inquiry.model.InquiryCategoryCode
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class InquiryCategoryAdapter : ItemAdapter<CategoryViewType>() {

    override fun createCreators(): Array<out ItemKinds> = CategoryViewType.values()

    /**
     * 하위 카테고리 item list 추가
     * @param subCategories : 하위 카테고리를 선택한 카테고리 category code
     */
    fun showSubCategories(subCategories: List<InquiryCategoryCode>) {
        // Clearing first leaves only the new sub categories in the list, and an empty input leaves
        // the list empty.
        dataSet.clear()
        dataSet.addItems(CategoryViewType.INQUIRY_CATEGORY_SUB, subCategories)
        // A full refresh is needed here because every row may have changed.
        notifyDataSetChanged()
    }
}
