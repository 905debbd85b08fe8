/*
 * Supplies one pager page per tab name. Each page is a new PodcastMainFragment that receives its
 * tab position as an argument.
 */
package com.skt.aladdin.ui.podcast.home

import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.skt.aladdin.ui.main.PodcastMainFragment

// behavior flag 1: only the current fragment is resumed
class PodcastTabPagerAdapter(private val tabNames: Array<String>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, 1) {


    override fun getCount(): Int = tabNames.size

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = PodcastMainFragment.create()
        // Positions 0 and 1 match the ordinals of HomeTabType MAIN and SUBSCRIBED.
        fragment.arguments = bundleOf("tabType" to position)
        return fragment
    }

    override fun getPageTitle(position: Int): String {
        return tabNames[position]
    }

}
