/*
 * Shows a list of DominoMyMenu entries for a DominoMenuViewModel; showMyMenus swaps the data set
 * for DOMINO_MY_MENU rows and refreshes the whole list.
 */
package com.skt.aladdin.ui.services.food.domino.list

import com.skt.aladdin.ui.food.menu.FoodMenuViewType
import com.skt.aladdin.ui.services.food.domino.DominoMenuViewModel
import com.skt.aladdin.ui.services.food.domino.model.DominoMyMenu
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class DominoMyMenuSection(delegation: ViewModelHolder<DominoMenuViewModel>)
    : LifecycleAdapter<FoodMenuViewType, DominoMenuViewModel>(delegation) {

    /**
     * Offers every FoodMenuViewType value as an item kind, including the DOMINO_MY_MENU kind used
     * below.
     */
    override fun createCreators(): Array<out ItemKinds> = FoodMenuViewType.values()

    fun showMyMenus(myMenus:List<DominoMyMenu>) {
        with(dataSet) {
            // Old entries are dropped so repeated calls do not pile up duplicates.
            clear()
            addItems(FoodMenuViewType.DOMINO_MY_MENU, myMenus)
        }

        notifyDataSetChanged()
    }
}
