/*
 * Supplies fragment pager tabs, one per FoodCategory, each titled by its category's codeName.
 * Subclasses create the fragments, and only the current page is resumed.
 */
package com.skt.aladdin.ui.food.menu

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.skt.aladdin.ui.services.food.model.FoodCategory

abstract class FoodCategoryPagerAdapter(tabNames: List<FoodCategory>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val categories: List<FoodCategory> = tabNames

    override fun getCount(): Int = categories.size

    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }

    /**
     * position must lie within categories, whose size getCount reports.
     */
    override fun getPageTitle(position: Int): String? =  categories[position].codeName
}
