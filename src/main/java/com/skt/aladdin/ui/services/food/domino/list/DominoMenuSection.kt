/*
 * Lists Domino menu items for a DominoMenuViewModel and lets a row's product count be stepped up
 * or down. showMenus replaces the whole list, while the count methods change one DominoMenu in
 * place and redraw only that row.
 */
package com.skt.aladdin.ui.services.food.domino.list

import com.skt.aladdin.ui.food.menu.FoodMenuBaseAdapter
import com.skt.aladdin.ui.food.menu.FoodMenuViewType
import com.skt.aladdin.ui.services.food.domino.DominoMenuViewModel
import com.skt.aladdin.ui.services.food.domino.model.DominoMenu
import com.skt.aladdin.ui.services.food.model.ExpandableFoodItem
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData

class DominoMenuSection(delegation: ViewModelHolder<DominoMenuViewModel>) :
        FoodMenuBaseAdapter<DominoMenuViewModel>(delegation) {

    // Product count is kept between 1 and 9
    fun increaseProductCount(viewHolderData: ViewHolderData) {
        with(viewHolderData) {
            // Rows whose data is not a DominoMenu are left unchanged and trigger no redraw.
            when (val data = holderData) {
                is DominoMenu -> {
                    // At 9 the sum 10 clamps back to 9.
                    data.productCount = minOf(data.productCount + 1, 9)
                    notifyItemChanged(holderPosition)
                }
            }
        }
    }

    fun decreaseProductCount(viewHolderData: ViewHolderData) {
        with(viewHolderData) {
            when (val data = holderData) {
                is DominoMenu -> {
                    // At 1 the result 0 is raised back to 1, so decreasing never takes the count
                    // below one.
                    data.productCount = maxOf(data.productCount - 1, 1)
                    notifyItemChanged(holderPosition)
                }
            }
        }
    }

    open fun showMenus(menus:List<ExpandableFoodItem>) {
        with(dataSet) {
            // Clearing first makes each call replace the list instead of appending to it.
            clear()
            addItems(FoodMenuViewType.DOMINO_MENU, menus)
        }

        notifyDataSetChanged()
    }
}
