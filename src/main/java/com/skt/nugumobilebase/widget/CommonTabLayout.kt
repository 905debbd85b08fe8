/*
 * A tab layout that checks after each layout whether every tab fits the width. It uses fixed,
 * filling tabs when they fit and scrollable, centred tabs when they don't. setTabNames puts a text
 * view in each existing tab and requests a layout, so onLayout repeats the check.
 */
package com.skt.nugumobilebase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.skt.nugumobilebase.LayoutIds
import com.skt.nugumobilebase.NugumobileDimenIds
import com.skt.nugumobilebase.ViewIds

class CommonTabLayout(context: Context, attrs: AttributeSet) : TabLayout(context, attrs) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val width = r - l
        if ((tabCount == 0) || (width == 0)) {
            return
        }

        val margin  = resources.getDimension(NugumobileDimenIds.tabPaddingStart) + resources.getDimension(NugumobileDimenIds.tabPaddingEnd)

        // Each tab needs at least its text width plus padding, or an equal share of the width
        val tabWidthArray = (0 until tabCount).map {
            (getTabAt(it)?.customView as? TextView)?.run {
                val textWidth = paint.measureText(text.toString()).toInt()
                val tabWidth = width / tabCount - margin.toInt()
                (if (textWidth > tabWidth) textWidth else tabWidth) + margin.toInt()
            } ?: 0
        }

        // Sums such as 300 + 300 + 390 = 990 exceed 900, so that case scrolls; tabs without a
        // TextView custom view add 0.
        if (tabWidthArray.sum() <= width) {
            tabMode = TabLayout.MODE_FIXED
            isFillViewport = true
            tabGravity = TabLayout.GRAVITY_FILL
        } else {
            tabMode = TabLayout.MODE_SCROLLABLE
            isFillViewport = false
            tabGravity = TabLayout.GRAVITY_CENTER
        }
    }

    fun setTabNames(tabNames: List<String>) {
        for (i in tabNames.indices) {
            val tabView = LayoutInflater.from(context).inflate(LayoutIds.commonTabItem, this, false)
            val tabText = tabView.findViewById<TextView>(ViewIds.tabTextView)
            tabText.text = tabNames[i]
            // Only tabs that already exist get a view; for names past tabCount, getTabAt returns
            // null and the inflated view is dropped.
            getTabAt(i)?.setCustomView(tabView)
        }

        requestLayout()
    }

}
