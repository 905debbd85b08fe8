package com.skt.aladdin.ui.services.music.contentprovider.flo.playlist

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.skt.aladdin.R

import com.skt.aladdin.ui.services.music.contentprovider.flo.FloFragment
import com.skt.aladdin.ui.services.music.contentprovider.flo.FloEditorsPickFragment

class TabPagerAdapter(context: Context, fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Title order must match tab order: first the editor's pick, then one title per chart kind in
     * enum order.
     */
    private val titles = context.resources.getStringArray(R.array.flo_tab_titles)

    // Number of tabs, one per title
    override fun getCount() = titles.size

    override fun getItemPosition(obj: Any): Int {
        return super.getItemPosition(obj)
    }

    // Tab 0 is the editor's pick; every other tab is a chart of the matching kind
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 ->
                FloEditorsPickFragment.create()
            else -> {
                val fragment = FloFragment.create()
                fragment.arguments = (
                    Bundle().apply {
                        // Tab n shows chart kind n - 1 because tab 0 is the editor's pick; e.g.
                        // tab 2 maps to FloFragment.Type.values()[1]. Having more titles than chart
                        // kinds plus one would index past the enum.
                        putSerializable("type", FloFragment.Type.values()[position - 1])
                    }
                )
                fragment
            }
        }
    }

    // Tab title
    override fun getPageTitle(position: Int): String {
        return titles[position]
    }
}
