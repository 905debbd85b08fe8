/*
 * Creates a new MelonFragment for each tab title and passes it the matching MelonTabType under the
 * "type" argument key. Only the visible fragment is resumed.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melon.songs

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.music.contentprovider.melon.MelonFragment

class MelonTabPagerAdapter(context: Context, fragmentManager: FragmentManager)
    : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val tabTitles: Array<String> = context.resources.getStringArray(R.array.melon_tab_titles)

    override fun getCount(): Int = tabTitles.size

    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }

    override fun getItem(position: Int): MelonFragment {
        val fragment = MelonFragment.create()
        val args = Bundle()
        // The position indexes MelonTabType.values() directly, so the title array must follow the
        // enum's order. It must also have no more entries than the enum, or this throws
        // ArrayIndexOutOfBoundsException.
        args.putSerializable("type", MelonFragment.MelonTabType.values()[position])
        fragment.arguments = args
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }
}
