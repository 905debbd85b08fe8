/*
 * Enables the standard vertical scrollbar. refreshIndex only invalidates, so the view redraws on
 * the next frame without laying out or rebinding any item.
 */
package com.skt.nugumobilebase.widget.recyclerview.indexfastscroll

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView for indexed lists (contacts); it scrolls with a vertical bar.
 */
open class IndexFastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    init {
        isVerticalScrollBarEnabled = true
    }

    /** Redraws the bar after the adapter's sections changed (the call feature's contact list). */
    fun refreshIndex() = invalidate()
}
