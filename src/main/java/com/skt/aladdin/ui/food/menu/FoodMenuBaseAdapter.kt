/*
 * Shared base for food menu adapters that registers every FoodMenuViewType as an item kind. Data
 * handling and the concrete view model are left to subclasses.
 */
package com.skt.aladdin.ui.food.menu

import com.skt.aladdin.ui.commerce.FoodCheckoutViewModel
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

abstract class FoodMenuBaseAdapter<VM : FoodCheckoutViewModel>(delegation: ViewModelHolder<VM>) : LifecycleAdapter<FoodMenuViewType, VM>(delegation) {

    override fun createCreators(): Array<out ItemKinds> = FoodMenuViewType.values()

}
