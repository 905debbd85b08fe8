/*
 * Supplies the Domino menu header as a FoodMenuAdapter bound to DominoMenuViewModel, differing
 * from its base only in the header view type it reports.
 */
package com.skt.aladdin.ui.services.food.domino.list

import com.skt.aladdin.ui.food.menu.FoodMenuAdapter
import com.skt.aladdin.ui.food.menu.FoodMenuViewType
import com.skt.aladdin.ui.services.food.domino.DominoMenuViewModel
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

/**
 * Domino Menu Header Section
 */
class DominoHeaderSection(delegation: ViewModelHolder<DominoMenuViewModel>)
    : FoodMenuAdapter<DominoMenuViewModel>(delegation) {

    override val headerType: FoodMenuViewType = FoodMenuViewType.DOMINO_HEADER
}
