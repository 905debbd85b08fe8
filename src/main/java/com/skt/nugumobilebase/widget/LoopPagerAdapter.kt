/*
 * Adapts the inflating adapter for a looping pager by adding one extra page at each end once there
 * are two or more items, and maps each page position back to an item index before binding.
 */
package com.skt.nugumobilebase.widget

import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class LoopPagerAdapter(
    @LayoutRes layoutResId: Int
) : InflatingPagerAdapter(layoutResId) {
    val realCount: Int
        get() = items.size

    override fun getCount(): Int {
        // Three items give five pages; zero or one item gets no extra pages.
        return if (items.size <= 1) {
            items.size
        } else {
            items.size + 2
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, toRealPosition(position))
    }

    // Maps a page position (with one extra page at each end) to an item index
    private fun toRealPosition(position: Int): Int {
        return when (position) {
            // With three items, page 0 shows item 2 and page 4 shows item 0.
            0 -> realCount - 1
            realCount + 1 -> 0
            else -> position - 1
        }
    }
}
