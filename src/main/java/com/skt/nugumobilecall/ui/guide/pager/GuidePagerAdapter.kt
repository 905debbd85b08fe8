/*
 * Builds the pages of a call guide pager: each tab takes its title from a string array resource
 * and gets a new CallGuideFragment whose "type" argument is the Type at the same index.
 */
package com.skt.nugumobilecall.ui.guide.pager

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.skt.nugumobilecall.AppResources
import com.skt.nugumobilecall.ui.guide.CallGuideFragment

class GuidePagerAdapter(
        context: Context,
        fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Read once at construction; its length sets the page count.
     */
    private val tabTitles = context.resources.getStringArray(AppResources.callGuideTabTitles)

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }

    /**
     * This is called only when the fragment manager holds no fragment for this position yet, so
     * each call builds a fresh instance.
     */
    override fun getItem(position: Int): CallGuideFragment {
        val f = CallGuideFragment.createFragment()
        val args = Bundle()
        // The same position indexes Type entries, so the title array must not be longer than the
        // Type entries, or this throws.
        args.putSerializable("type", CallGuideFragment.Type.values()[position])
        f.arguments = args
        return f

    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

}
