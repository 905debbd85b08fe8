/*
 * Renders one row of the category dropdown and reports taps on it. bind stores the row's Parameter
 * and draws its label, selected state and check mark. The click stream, set up once in the
 * constructor, turns each tap into a ViewHolderData that carries the stored category and pushes it
 * into the shared subject. The mapping reads the lateinit field when a tap arrives, so bind must
 * run before any tap is handled.
 */
package com.skt.aladdin.ui.purchase.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class PurchaseCategoryHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Replaced on each bind with a Parameter item, so a reused holder reports the category it
     * shows now.
     */
    private lateinit var purchaseCategoryInfo: Parameter

    init {
        // Only the PurchaseCategory is emitted, not the Parameter, so listeners get the type
        // without its selection flag.
        itemView.singleClick()
            .map { ViewHolderData(holderData = purchaseCategoryInfo.type) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? Parameter)?.let {
            purchaseCategoryInfo = it
            itemView.findViewById<TextView>(R.id.tvPurchaseCategoryDropdownSub).text =
                getString(purchaseCategoryInfo.type.labelResId)
            itemView.isSelected = purchaseCategoryInfo.isSelected
            // Check mark on the right only for the selected category
            itemView.findViewById<TextView>(R.id.tvPurchaseCategoryDropdownSub).setDrawables(
                right = purchaseCategoryInfo.isSelected.pick(
                    R.drawable.common_icon_select_check, 0
                )
            )
        }
    }

    /**
     * PurchaseViewType.PURCHASE_CATEGORY uses this factory. Inflating with attachToRoot false
     * leaves attaching the row to RecyclerView.
     */
    class PurchaseCategoryHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            val itemView = inflater.inflate(R.layout.holder_purchase_category, parent, false)
            return PurchaseCategoryHolder(itemView, holderSubject)
        }
    }

    /**
     * isSelected is a var so the adapter can change the selection on the stored objects without
     * rebuilding the list.
     */
    data class Parameter(
        val type: PurchaseCategory,
        var isSelected: Boolean
    )

}
