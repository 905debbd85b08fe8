/*
 * Draws a horizontal divider under selected RecyclerView items and reserves room for it below each
 * one. getItemOffsets and onDraw both ask shouldDraw, so the gap and the line go to the same
 * items. setViewTypes limits them to chosen view types, and null means every item.
 */
package com.skt.nugumobilebase.widget.recyclerview.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.AppResources
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import org.jetbrains.anko.dip

open class LineItemDecoration(
        context: Context,
        @ColorRes color: Int = AppResources.lineColor,
        strokeWidthDp: Float = 1f,
        private val fullWidth: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * The stroke width is the dp value converted to whole pixels, and it serves as both the line
     * thickness and the bottom inset.
     */
    private val paint = Paint().apply {
        this.color = ContextCompat.getColor(context, color)
        this.strokeWidth = context.dip(strokeWidthDp).toFloat()
    }

    private val bounds = Rect()
    private var viewTypes: Array<ItemKinds>? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (shouldDraw(view, parent)) {
            outRect.set(0, 0, 0, paint.strokeWidth.toInt())
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) return

        canvas.save()

        // Half the stroke, truncated, moves the line's centre into the reserved gap; for example,
        // a 3 px stroke gives an offset of 1.
        val offset = (paint.strokeWidth / 2).toInt()

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)

            if (!shouldDraw(child, parent)) continue

            // With fullWidth the line spans the RecyclerView's own left and right edges; otherwise
            // it matches the child's width.
            canvas.drawLine(
                    if (fullWidth) parent.left.toFloat() else child.left.toFloat(),
                    (child.bottom + offset).toFloat(),
                    if (fullWidth) parent.right.toFloat() else child.right.toFloat(),
                    (child.bottom + offset).toFloat(),
                    paint)
        }

        canvas.restore()
    }

    protected open fun shouldDraw(view: View, parent: RecyclerView): Boolean {
        val viewTypes = viewTypes ?: return true

        // Once types are set, an adapter that is not an ItemAdapter gets no dividers at all.
        val adapter = parent.adapter as? ItemAdapter<*> ?: return false
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = layoutParams.viewLayoutPosition

        return viewTypes.map { it.viewType }.contains(adapter.getItemViewType(position))
    }

    fun setViewTypes(inTypes: Array<ItemKinds>?) {
        viewTypes = inTypes
    }
}
