/*
 * Builds one AudioBookFragment per category tab, passing the category tab list code and the
 * category found at the same position in the inherited items.
 */
package com.skt.aladdin.ui.audiobook.pager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.skt.aladdin.ui.services.audiobook.data.AudienCategory
import com.skt.aladdin.ui.services.audiobook.fragment.AudioBookFragment

class CategoryTabPagerAdapter(tabNames : Array<String>, fragmentManager: FragmentManager, private val activityTitle: String?) : TabPagerAdapter(tabNames, fragmentManager) {
    override fun getItem(position: Int): Fragment {

        val fragment = AudioBookFragment.newInstance()
        // items must be filled in tab order. A non-AudienCategory entry leaves id and tabName
        // null, and a list shorter than tabNames throws when that page is requested.
        val category = (items[position] as? AudienCategory)
        fragment.arguments = bundleOf(
            "tabType" to AudioBookListType.CATEGORY_TAB_LIST.code,
            "id" to category?.catId,
            "tabName" to category?.catNm,
            "activityTitle" to activityTitle
        )
        return fragment
    }
}
