/*
 * A pager that, with a LoopPagerAdapter, moves silently from the extra edge pages to the matching
 * real page, so paging seems endless. onPageSelected records the target page, and
 * onPageScrollStateChanged jumps there once scrolling is idle.
 */
package com.skt.nugumobilebase.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class LoopingViewPager : BaseViewPager {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Jumps from the extra edge pages to the matching real page once scrolling stops
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        private var pendingPosition = -1

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            val adt = adapter
            if(adt is LoopPagerAdapter) {
                // With realCount 3, landing on page 0 targets page 3 and landing on page 4 targets
                // page 1; any other page clears the target.
                if (position == 0) {
                    pendingPosition = adt.realCount
                } else if (position == adt.realCount + 1) {
                    pendingPosition = 1
                } else {
                    pendingPosition = -1
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (pendingPosition >= 0) {
                    // The jump happens without animation and only at idle, so the visible scroll
                    // finishes first; the target is then cleared.
                    setCurrentItem(pendingPosition, false)
                    pendingPosition = -1
                }
            }
        }
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)

        if (adapter !is LoopPagerAdapter) {
            return
        }

        // Removing before adding keeps a single registration when the adapter is set again. A
        // non-looping adapter returns earlier, and onPageSelected ignores it.
        removeOnPageChangeListener(pageChangeListener)
        addOnPageChangeListener(pageChangeListener)
    }
}
