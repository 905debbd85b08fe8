/*
 * Supplies the BBQ header section by fixing the shared food menu adapter's header type to
 * BBQ_HEADER.
 */
package com.skt.aladdin.ui.services.food.bbq.sections

import com.skt.aladdin.ui.food.menu.FoodMenuAdapter
import com.skt.aladdin.ui.food.menu.FoodMenuViewType
import com.skt.aladdin.ui.services.food.bbq.BbqFoodViewModel
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

class BbqHeaderHolder(
    delegation: ViewModelHolder<BbqFoodViewModel>
) : FoodMenuAdapter<BbqFoodViewModel>(delegation) {

    /**
     * This is the only member overridden here.
     */
    override val headerType: FoodMenuViewType
        get() = FoodMenuViewType.BBQ_HEADER
}
