/*
 * Reserves a gap below each chosen row and draws a line of the paint's stroke width into it.
 * getItemOffsets and onDraw both ask shouldDrawDivider, so the gap and the line appear on the same
 * rows. Subclasses can override that check to pick rows another way.
 */
package com.skt.nugumobilebase.widget.recyclerview.adapter.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.AppResources
import org.jetbrains.anko.dip

/**
 * ItemDecoration that draws a divider line below items,
 * optionally only below items of the given view types.
 */
open class DividerDecoration(
        context: Context,
        color: Int = AppResources.defaultColor,
        width: Float = 1f,
        private val fullWidth: Boolean = false,
        private val viewTypes: IntArray? = null
) : RecyclerView.ItemDecoration() {

    /**
     * The color is a resource id resolved through ContextCompat, and the width is in dp converted
     * to pixels; for example, 1f on a 2x density screen gives strokeWidth 2.
     */
    private val paint = Paint().apply {
        this.color = ContextCompat.getColor(context, color)
        strokeWidth = context.dip(width).toFloat()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (shouldDrawDivider(view, parent)) {
            // The bottom inset is the stroke width truncated to an int, so a stroke of 2.5px
            // reserves 2px.
            outRect.set(0, 0, 0, paint.strokeWidth.toInt())
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null)
            return

        // A stroked line is centered on its y coordinate, so shifting it down by half the stroke
        // keeps it inside the gap; for stroke 2 the offset is 1, and the line covers child.bottom
        // to child.bottom + 2.
        val offset = (paint.strokeWidth / 2).toInt()

        canvas.save()
        (0 until parent.childCount).forEach {
            val child = parent.getChildAt(it)
            if (shouldDrawDivider(child, parent)) {
                // With fullWidth the line runs between the RecyclerView's left and right instead
                // of the child's own edges.
                canvas.drawLine((if (fullWidth) parent.left else child.left).toFloat(), (child.bottom + offset).toFloat(), (if (fullWidth) parent.right else child.right).toFloat(), (child.bottom + offset).toFloat(), paint)
            }
        }
        canvas.restore()
    }

    protected open fun shouldDrawDivider(view: View, parent: RecyclerView): Boolean {
        val params = view.layoutParams as RecyclerView.LayoutParams
        val position = params.viewLayoutPosition

        // Rows with no layout position get neither a gap nor a line.
        if (position == RecyclerView.NO_POSITION)
            return false

        if (viewTypes != null) {
            // Gives no divider when the RecyclerView has no adapter, or for a row laid out past the
            // list's end (one being removed).
            val viewType = parent.adapter?.takeIf { position < it.itemCount }?.getItemViewType(position) ?: return false
            // Linear scan; the first matching type returns true.
            viewTypes.forEach {
                if (it == viewType) {
                    return true
                }
            }
            return false
        }
        // Without a viewTypes filter, every positioned row gets a divider.
        return true
    }
}
