/*
 * Feeds a single adapter that shows either the category dropdown or the purchase order list, with
 * row kinds taken from PurchaseViewType. setCategories and setOrderListWithHeader clear the data
 * set and refill it, while setOrderList appends orders to what is already there. selectCategory
 * and getSelectedCategory work on the Parameter objects stored in the set.
 */
package com.skt.aladdin.ui.purchase.list

import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.aladdin.ui.purchase.holder.PurchaseCategoryHolder
import com.skt.aladdin.ui.purchase.model.PurchaseOrderInfo
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class PurchaseListAdapter : ItemAdapter<PurchaseViewType>() {
    override fun createCreators(): Array<out ItemKinds> {
        return PurchaseViewType.values()
    }

    public fun setOrderList(purchaseOrderInfos: List<PurchaseOrderInfo>?) {
        // A null list is ignored and nothing is notified.
        if (purchaseOrderInfos == null) return

        // The size before appending is the index of the first new row. For example, a header plus
        // 10 orders gives 11, so 10 new orders are reported as inserted at 11.
        val deleteSize = dataSet.size()
        dataSet.addItems(PurchaseViewType.PURCHASE_INFO, purchaseOrderInfos)
        notifyItemRangeInserted(deleteSize, purchaseOrderInfos.size)
    }

    fun getSelectedCategory(): PurchaseCategory? {
        // Returns the first selected row's type, or null when the set holds only orders or no
        // category is selected.
        return dataSet.getAllData()
            .filterIsInstance<PurchaseCategoryHolder.Parameter>()
            .find { it.isSelected }?.type
    }

    public fun setCategories(
        categories: List<PurchaseCategory>,
        selectedCategory: PurchaseCategory
    ) {
        dataSet.clear()
        // Each category equal to selectedCategory is marked selected, and the rest are not.
        categories.forEach { purchaseCategory ->
            dataSet.addItem(
                PurchaseViewType.PURCHASE_CATEGORY, PurchaseCategoryHolder.Parameter(
                    purchaseCategory, purchaseCategory == selectedCategory
                )
            )
        }
        notifyDataSetChanged()
    }

    fun setOrderListWithHeader(purchaseOrderInfos: List<PurchaseOrderInfo>?) {
        dataSet.clear()
        // The header is added only together with orders, so null or empty input leaves the set
        // empty.
        if (purchaseOrderInfos?.isNotEmpty() == true) {
            dataSet.addKind(PurchaseViewType.PURCHASE_INFO_HEADER)
            dataSet.addItems(PurchaseViewType.PURCHASE_INFO, purchaseOrderInfos)
        }
        notifyDataSetChanged()
    }

    fun selectCategory(categoryType: PurchaseCategory) {
        dataSet.getAllData().filterIsInstance<PurchaseCategoryHolder.Parameter>()
            .forEach {
                // Changes the stored Parameters in place and clears every other category's flag. A
                // full refresh follows because any row may have changed.
                it.isSelected = it.type == categoryType
            }
        notifyDataSetChanged()
    }

}
