/*
 * Draws one circle per page, sized from the view's height, and repaints whenever pageCount, either
 * color or the selected page changes. Only onPageSelected moves the highlight. The scroll
 * callbacks do nothing, so the highlight jumps between dots instead of sliding.
 */
package com.skt.nugumobilecall.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * The intro's page dots: pageCount dots in bgColor, the current page's in indicatorColor. Added to a
 * ViewPager as its page change listener.
 */
class PageIndicator(context: Context, attrs: AttributeSet? = null) : View(context, attrs), ViewPager.OnPageChangeListener {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var pageCount = 0
        set(value) { field = value; invalidate() }
    var bgColor = Color.LTGRAY
        set(value) { field = value; invalidate() }
    var indicatorColor = Color.DKGRAY
        set(value) { field = value; invalidate() }
    var currentPage = 0
        private set

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onDraw(canvas: Canvas) {
        val radius = height / 4f
        for (page in 0 until pageCount) {
            paint.color = if (page == currentPage) indicatorColor else bgColor
            // Circles have radius height/4 and centres four radii apart, leaving one diameter
            // between dots. At height 16 the radius is 4 and the centres fall at x = 8, 24 and 40.
            // Width is never consulted, so dots beyond it are clipped.
            canvas.drawCircle(radius * (2 + page * 4), height / 2f, radius, paint)
        }
    }
}
