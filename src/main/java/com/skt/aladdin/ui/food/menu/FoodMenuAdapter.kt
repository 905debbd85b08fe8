/*
 * Keeps the food menu list as a header, a delivery-store row and main-menu products.
 * resetDeliveryStore must run first: it rebuilds the data set with the subclass's header kind and
 * an empty FoodStore. The update methods then find those rows by kind and replace their data in
 * place.
 */
package com.skt.aladdin.ui.food.menu

import com.skt.aladdin.ui.commerce.FoodCheckoutViewModel
import com.skt.aladdin.ui.services.food.model.FoodHeader
import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.aladdin.ui.services.food.model.FoodStore
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

abstract class FoodMenuAdapter<VM : FoodCheckoutViewModel>(delegation: ViewModelHolder<VM>) : LifecycleAdapter<FoodMenuViewType, VM>(delegation) {

    override fun createCreators(): Array<out ItemKinds> = FoodMenuViewType.values()

    fun resetDeliveryStore() {
        dataSet.clear()
        dataSet.addKind(headerType)
        dataSet.addItem(FoodMenuViewType.DELIVERY_STORE, FoodStore())
        notifyDataSetChanged()
    }

    fun updateDeliveryStore(foodStore: FoodStore) {
        // The row is found by kind rather than by a fixed position, so this works wherever the
        // store row sits.
        val foodStoreIndex = dataSet.indexOfKind(FoodMenuViewType.DELIVERY_STORE)
        dataSet.updateData(foodStoreIndex, foodStore)
        notifyItemChanged(foodStoreIndex)
    }

    fun updateHeader(header: FoodHeader) {
        val foodHeaderIndex = dataSet.indexOfKind(headerType)
        dataSet.updateData(foodHeaderIndex, header)
        notifyItemChanged(foodHeaderIndex)
    }

    abstract val headerType: FoodMenuViewType

    fun showMainMenus(mainMenus: List<FoodProduct>) {
        // Replaces every main-menu row at once; an empty list leaves none.
        dataSet.removeAllOfKind(FoodMenuViewType.MAIN_PAGE_MENU)
        dataSet.addItems(FoodMenuViewType.MAIN_PAGE_MENU, mainMenus)
        notifyDataSetChanged()
    }

}
