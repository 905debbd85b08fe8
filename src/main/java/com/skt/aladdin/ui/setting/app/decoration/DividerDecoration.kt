/*
 * Draws grey dividers under settings rows. getItemOffsets reserves space below each row and onDraw
 * paints a line into that space. Both use the same rule: adapter positions up to 2 get a 10dp
 * section gap and later rows a 1dp gap.
 */
package com.skt.aladdin.ui.setting.app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.pick
import org.jetbrains.anko.dip

class DividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val sectionGap: Int = context.dip(10)
    private val itemGap: Int = context.dip(1)
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.commonLineGrey) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Positions 0, 1 and 2 get the wide gap. A view being removed reports NO_POSITION (-1),
        // which also falls into this branch.
        if (position <= POSITION_SECTION_GAP) {
            outRect.set(0, 0, 0, sectionGap)
        } else {
            outRect.set(0, 0, 0, itemGap)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn until a layout manager is attached.
        parent.layoutManager ?: return
        canvas.save()
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(view)
            // The stroke width is picked by the same position test as the offset, so the line
            // fills the reserved gap.
            paint.strokeWidth = (position <= POSITION_SECTION_GAP).pick(sectionGap, itemGap).toFloat()
            // Drawing at bottom + half centres the stroke in the gap. For example, a 20px gap
            // gives half = 10, so the line spans bottom to bottom + 20.
            val half = (paint.strokeWidth / 2).toInt()
            canvas.drawLine(view.left.toFloat(), (view.bottom + half).toFloat(), view.right.toFloat(), (view.bottom + half).toFloat(), paint)
        }
        canvas.restore()
    }

    companion object {
        private const val POSITION_SECTION_GAP = 2
    }
}
