/*
 * Holds the BBQ menu list section, and its contents are replaced wholesale each time the menus
 * change.
 */
package com.skt.aladdin.ui.services.food.bbq.sections

import com.skt.aladdin.ui.food.menu.FoodMenuBaseAdapter
import com.skt.aladdin.ui.food.menu.FoodMenuViewType
import com.skt.aladdin.ui.services.food.bbq.BbqFoodViewModel
import com.skt.aladdin.ui.services.food.model.ExpandableFoodItem
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

class BbqMenuHolder(
    delegation: ViewModelHolder<BbqFoodViewModel>
) : FoodMenuBaseAdapter<BbqFoodViewModel>(delegation) {

    /**
     * Clears first, so repeated calls never pile up rows; an empty list leaves the section empty,
     * and the full-set notify redraws every row.
     */
    fun showMenus(menus: List<ExpandableFoodItem>) {
        dataSet.clear()
        dataSet.addItems(FoodMenuViewType.BBQ_MENU, menus)
        notifyDataSetChanged()
    }
}
