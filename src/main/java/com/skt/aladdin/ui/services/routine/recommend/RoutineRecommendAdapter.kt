/*
 * Flattens recommendation categories into one list of rows for the binding adapter: each category
 * adds a banner row followed by its routines. Each row type's id is its holder layout, so the row
 * kind picks the layout it is drawn with.
 */
package com.skt.aladdin.ui.services.routine.recommend

import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.routine.network.data.RoutineRecommend
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter.DataSetItem as Item

/**
 * 루틴 추천 어댑터
 */
class RoutineRecommendAdapter(
    lifecycleOwner: LifecycleOwner,
    viewModel: RoutineRecommendViewModel
) : BindingAdapter(
    lifecycleOwner, viewModel
) {

    fun setCategories(categories: List<RoutineRecommend.Catetory>) {
        // For example, two categories with 2 and 3 routines give 7 rows: banner, 2 items, banner,
        // 3 items. A category with no routines still adds its banner.
        val list = mutableListOf<Item>().apply {
            categories.forEach {
                add(Item(RoutineRecommendItemType.BANNER, it.banner))
                it.routines.forEach { routine ->
                    add(Item(RoutineRecommendItemType.LIST_ITEM, routine))
                }
            }
        }

        // The whole flattened list is passed at once, so each call replaces the rows from any
        // earlier call.
        submitList(list)
    }

    enum class RoutineRecommendItemType(@LayoutRes private val layoutRes: Int) :
        ViewType {
        BANNER(R.layout.holder_routine_recommend_banner),
        LIST_ITEM(R.layout.holder_routine_recommend_item);


        /**
         * The layout resource id doubles as the view type id, so each type maps to its own holder
         * layout.
         */
        override fun typeId() = layoutRes
    }
}
