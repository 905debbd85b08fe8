/*
 * Gives the pager one tab per string in the melon_child_tab_titles resource array. Each tab is a
 * new MelonChildFragment whose "type" argument is the MelonChildType at the same index, and
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melonchild.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.music.contentprovider.melonchild.MelonChildFragment

class MelonChildPagerAdapter(context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val tabTitles: Array<String> = context.resources.getStringArray(R.array.melon_child_tab_titles)

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }

    override fun getItem(position: Int): MelonChildFragment {
        val fragment = MelonChildFragment.newInstance()
        val arguments = Bundle()
        // The position indexes MelonChildType.values() directly, so the enum needs at least as
        // many constants as there are titles. For example, four titles with three constants throws
        // at position 3.
        arguments.putSerializable("type", MelonChildFragment.MelonChildType.values()[position])
        fragment.arguments = arguments
        return fragment
    }

    override fun getPageTitle(position: Int): String {
        return tabTitles[position]
    }
}
