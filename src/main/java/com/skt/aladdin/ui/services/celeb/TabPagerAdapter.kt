/*
 * Supplies one new CelebFragment per tab, titled by tabNames at the same index; only the visible
 * page is resumed.
 */
package com.skt.aladdin.ui.services.celeb

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(private val tabs: Array<CelebViewModel.CelebTab>, private val tabNames: Array<String>, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The count comes from tabNames, so tabs must have at least that many entries.
     */
    override fun getCount(): Int = tabNames.count()

    override fun getPageTitle(position: Int) = tabNames[position]

    override fun getItem(position: Int): Fragment =
        CelebFragment.newInstance(tabs[position])
}
