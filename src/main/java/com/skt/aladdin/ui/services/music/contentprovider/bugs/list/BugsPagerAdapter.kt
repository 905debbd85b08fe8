/*
 * Supplies the tabbed pager of the Bugs screen: tab titles come from a string-array resource, and
 * each page is a new BugsFragment that gets its chart category through its arguments. Page
 * position is used as the ChartCategory ordinal, so the title order must follow the enum's
 * declaration order.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs.list

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.ChartCategory
import com.skt.aladdin.ui.services.music.contentprovider.bugs.BugsFragment

class BugsPagerAdapter(context: Context, fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = context.resources.getStringArray(R.array.bugs_tab_titles)

    override fun getCount() = titles.size

    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }

    override fun getItem(position: Int): BugsFragment {
        return BugsFragment.newInstance().also {
            val bundle = Bundle().apply {
                this.putSerializable("category_type", ChartCategory.values()[position])
            }
            it.arguments = (bundle)
        }
    }

    override fun getPageTitle(position: Int): String {
        return titles[position]
    }

}
