package com.skt.aladdin.ui.podcast.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.m_2
import androidx.fragment.app.q
import com.skt.aladdin.ui.main.PodcastMainFragment

// behavior flag 1: only the current fragment is resumed
class PodcastTabPagerAdapter(private val tabNames: Array<String>, fragmentManager: m_2) : q(fragmentManager, 1) {


    override fun d(): Int = tabNames.size

    override fun t(position: Int): Fragment {
        val fragment: Fragment = PodcastMainFragment.newInstance()
        // The page position is passed as "tabType". HomeTabType.fromIndex accepts only 0 and 1, so
        // more than two tab names would give it positions it rejects.
        fragment.C1(e.h.i.a.a("tabType" to position))
        return fragment
    }

    override fun f(position: Int): String {
        return tabNames[position]
    }

}
