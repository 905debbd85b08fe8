/*
 * getItemOffsets reserves a gap of the drawable's intrinsic height under each chosen item, and
 * onDraw paints the drawable into that gap. Both ask shouldDrawDivider, so the reserved space and
 * the drawing stay in step.
 */
package com.skt.nugumobilebase.widget.recyclerview.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * ItemDecoration that draws the given drawable below each item for which [shouldDrawDivider] is true.
 */
open class DrawableDividerDecoration(context: Context, @DrawableRes drawable: Int) : RecyclerView.ItemDecoration() {

    /**
     * This is null when the resource cannot be loaded. Then no gap is reserved and nothing is
     * drawn.
     */
    private val divider = ContextCompat.getDrawable(context, drawable)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (shouldDrawDivider(view, parent)) {
            outRect.set(0, 0, 0, divider?.intrinsicHeight ?: 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        (0 until parent.childCount).map(parent::getChildAt).filter { shouldDrawDivider(it, parent) }.forEach { child ->
            divider.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }

    /**
     * Override this to leave items out, for example the last one. The default puts a divider under
     * every child.
     */
    protected open fun shouldDrawDivider(view: View, parent: RecyclerView): Boolean = true
}
