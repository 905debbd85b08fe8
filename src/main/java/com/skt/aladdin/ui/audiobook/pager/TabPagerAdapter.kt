/*
 * Pages tabs by name. The count and titles come from tabNames, and each page is a new
 * AudioBookFragment.
 */
package com.skt.aladdin.ui.audiobook.pager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.skt.aladdin.ui.services.audiobook.fragment.AudioBookFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is resumed, and the
 * others are held at started.
 */
open class TabPagerAdapter(private val tabNames : Array<String>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    open var items = mutableListOf<Any>()

    override fun getCount(): Int {
        return tabNames.size
    }

    override fun getItem(position: Int): Fragment {
        val fragment = AudioBookFragment.newInstance()

        // The position doubles as tabType, so tab 0 carries AUDIO_MAIN's code 0.
        fragment.arguments = bundleOf("tabType" to position, "tabName" to tabNames[position])

        return fragment
    }

    override fun getPageTitle(position: Int): String {
        return tabNames[position]
    }

}
