/*
 * A page indicator for a pager whose LoopPagerAdapter adds an extra page at each end, so that only
 * the real pages are shown. It reaches private members of PageIndicatorView through reflection:
 * the manager field in the constructor, and the isRtl, updateVisibility, onPageScroll and
 * onPageSelect methods at call time. Every pager position passes through toRealPosition before it
 * reaches the base class. setViewPager must run first, since pager is lateinit and read by every
 * mapping.
 */
package com.skt.nugumobilebase.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.rd.IndicatorManager
import com.rd.PageIndicatorView

/**
 * PageIndicator view for LoopingViewPager
 */
class LoopingPageIndicatorView : PageIndicatorView, ViewPager.OnPageChangeListener  {
    private val indicatorManager: IndicatorManager

    private lateinit var pager: ViewPager

    private val pageIndicatorClass = PageIndicatorView::class.java

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // PageIndicatorView keeps its manager private
        val managerField = PageIndicatorView::class.java.getDeclaredField("manager").apply {
            this.isAccessible = true
        }
        // Read once and kept, so updateState writes into the same indicator state that the base
        // view draws from.
        indicatorManager = managerField.get(this) as IndicatorManager
    }

    // Maps a looping pager position, with its extra first and last pages, to the real page
    private fun toRealPosition(page: Int): Int {
        // For realCount 3 the pager has pages 0 to 4, mapped as 0→2, 1→0, 2→1, 3→2, 4→0; other
        // adapters pass positions through unchanged.
        var position = page
        if (pager.adapter is LoopPagerAdapter) {
            if (position == 0) {
                position = realCount
            } else if (position == realCount + 1) {
                position = 0
                return position
            }

            position--
        }

        return position
    }

    private val realCount: Int
        get() = if (pager.adapter is LoopPagerAdapter) {
            (pager.adapter as LoopPagerAdapter).realCount
        } else {
            // Without an adapter the count is 0.
            pager.adapter?.count ?: 0
        }

    private fun updateState() {
        if (pager.adapter == null) {
            return
        }

        val realCount = realCount

        val isRtlMethod = pageIndicatorClass.getDeclaredMethod("isRtl").apply {
            isAccessible = true
        }

        // In right-to-left layouts the position is mirrored: with 3 pages, real page 0 shows as 2.
        val currentPosition =
                if (isRtlMethod.invoke(this) as Boolean) {
                    (realCount - 1) - toRealPosition(pager.currentItem)
                } else {
                    toRealPosition(pager.currentItem)
                }

        // Setting every position field to the same value leaves no pending transition, and ending
        // the animation snaps the indicator to that page.
        indicatorManager.indicator().run {
            selectedPosition = currentPosition
            selectingPosition = currentPosition
            lastSelectedPosition = currentPosition
            count = realCount
        }

        indicatorManager.animate().end()
        pageIndicatorClass.getDeclaredMethod("updateVisibility").apply {
            isAccessible = true
            invoke(this@LoopingPageIndicatorView)
        }

        requestLayout()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val onPageScrollMethod = pageIndicatorClass.getDeclaredMethod("onPageScroll", java.lang.Integer.TYPE, java.lang.Float.TYPE).apply {
            isAccessible = true
        }

        // Forwards the scroll with the mapped position and the offset unchanged.
        onPageScrollMethod.invoke(this, toRealPosition(position), positionOffset)
    }

    override fun onPageSelected(position: Int) {
        pageIndicatorClass.getDeclaredMethod("onPageSelect", java.lang.Integer.TYPE).apply {
            isAccessible = true
        }.invoke(this,toRealPosition(position))
    }

    override fun setViewPager(pager: ViewPager?) {
        super.setViewPager(pager)

        // A null pager returns before assignment, leaving any earlier pager in place and skipping
        // the state update.
        this.pager = pager ?: return

        updateState()
    }
}
