/*
 * Turns on the standard vertical scrollbar and exposes the bar's width and a thumb height derived
 * from the scroll range and extent.
 */
package com.skt.nugumobilebase.widget.recyclerview.fastscroll

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView with a draggable scroll bar; [FastScrollPopup] places its popup beside the bar.
 */
open class FastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    init {
        isVerticalScrollBarEnabled = true
    }

    fun getScrollBarWidth(): Int = verticalScrollbarWidth

    /** The thumb's share of the view's height, as the visible part is of the whole list. */
    fun getScrollBarThumbHeight(): Int {
        val range = computeVerticalScrollRange()
        // Example: height 1000, extent 1000 and range 4000 give 1000 * 1000 / 4000 = 250.
        // Multiplying first keeps integer precision. A range of zero or less, as for an empty
        // list, yields the full height instead of dividing by zero.
        return if (range <= 0) height else height * computeVerticalScrollExtent() / range
    }
}
