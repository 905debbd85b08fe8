/*
 * A ViewPager whose swiping can be switched off and whose touch handling swallows
 * IllegalArgumentException from the base pager. Both touch overrides short-circuit on
 * pagingEnabled, so while it is false the base class never sees the events and neither intercepts
 * nor consumes them.
 */
package com.skt.nugumobilebase.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

open class BaseViewPager(
        context: Context,
        attrs: AttributeSet?
) : ViewPager(context, attrs) {
    /**
     * Can be changed at any time; it is read on every touch event.
     */
    var pagingEnabled: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Touch handling of the pager can throw; such events are not consumed
        try {
            return this.pagingEnabled && super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            return this.pagingEnabled && super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        return false
    }
}
