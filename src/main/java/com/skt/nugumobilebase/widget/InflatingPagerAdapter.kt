/*
 * Supplies ViewPager pages by inflating one layout per position and letting a subclass fill each
 * page through bindItem before it is added to the container. The inflated view itself is the page
 * key, so isViewFromObject compares it with the view, and getItemPosition finds a page by looking
 * up the view's tag in items.
 */
package com.skt.nugumobilebase.widget

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewpager.widget.PagerAdapter

abstract class InflatingPagerAdapter(
    @LayoutRes private val layoutResId: Int
) : PagerAdapter() {
    /**
     * Backing data for the pages; the adapter does not observe it, so changes show only after
     * notifyDataSetChanged.
     */
    val items = mutableListOf<Any>()

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(container.context, layoutResId, null)
        bindItem(view, position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Assumes the root of the inflated layout is a ViewGroup.
        container.removeView(obj as ViewGroup)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getItemPosition(obj: Any): Int {
        if (obj !is View) {
            return POSITION_NONE
        }

        // A page whose tag is null or not in items returns POSITION_NONE, so the pager drops and
        // re-creates it; bindItem must tag the view with its item for the page to be kept.
        val p = items.indexOf(obj.tag)
        return if (p != -1) {
            p
        } else {
            POSITION_NONE
        }
    }

    abstract fun bindItem(view: View, position: Int)
}
