/*
 * Overlays a label at the top-left of each visible item showing its view holder's class name,
 * drawn in onDrawOver so it sits above the item content. The paints and text size are rebuilt on
 * every draw pass from the parent's context.
 */
package com.skt.nugumobilebase.widget.recyclerview.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.dip

/** Label ItemDecoration showing each view holder's class name */

class ViewTypeLabelDecoration : RecyclerView.ItemDecoration() {

    private fun drawLabels(canvas: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft + 10f
        val childCount = parent.childCount

        val textSize = parent.context.dip(9).toFloat()

        val textPaint = Paint().apply {
            this.textSize = textSize
            this.color = Color.WHITE
            this.isFakeBoldText = true
            this.isAntiAlias = true
        }

        val backgroundPaint = Paint().apply {
            this.color = Color.parseColor("#FF0038")
            this.isAntiAlias = true
        }

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val viewHolder = parent.getChildViewHolder(child)
            if (viewHolder != null) {
                val name = viewHolder::class.java.simpleName

                // This is the label's right edge, not its width: the text width plus the left
                // start, the right padding and 20 px of room.
                val width = textPaint.measureText(name) + left + parent.paddingRight + 20

                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.top + params.topMargin + 16f

                val rect = RectF(left, top, width, top + textSize + 20)
                // Alpha alternates by index among the visible children, not by adapter position,
                // so the shading of a given item can change as the list scrolls.
                backgroundPaint.alpha = if (i % 2 == 0) 160 else 128
                canvas.drawRoundRect(rect, 2f, 2f, backgroundPaint)
                // Subtracting the mean of ascent and descent from the rect's vertical centre puts
                // the baseline where the text appears vertically centred.
                canvas.drawText(name, left + 10, top + (rect.height() / 2) - ((textPaint.ascent() + textPaint.descent()) / 2), textPaint)
            }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawLabels(canvas, parent)
    }
}
