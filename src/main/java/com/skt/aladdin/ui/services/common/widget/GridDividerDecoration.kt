/*
 * Draws divider drawables under the items of a RecyclerView laid out by a GridLayoutManager, from
 * onDraw. It adds no item offsets, so the dividers overlap item content or margins. Each pass
 * first stores the padded content area in a shared Rect and draws the optional start and end edge
 * dividers over its full height. It then draws column separators measured from the first child,
 * then walks adapter positions and draws row and item-end dividers only for positions that have a
 * view holder.
 */
package com.skt.aladdin.ui.services.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R

/**
 * Only bottomDivider has a default, the common list divider resource; pass null to turn it off.
 * Vertical dividers use the drawable's intrinsicHeight as their width.
 */
class GridDividerDecoration(
    context: Context,
    private val topDivider: Drawable? = null,
    private val bottomDivider: Drawable? = ContextCompat.getDrawable(context, R.drawable.common_list_divider),
    private val itemEndDivider: Drawable? = null,
    private val parentStartDivider: Drawable? = null,
    private val parentEndDivider: Drawable? = null,
    private val columnDivider: Drawable? = null
) : RecyclerView.ItemDecoration() {

    /**
     * Reused on every onDraw so no Rect is allocated per frame; drawColumnDivider reads it, so it
     * must be set before columns are drawn.
     */
    private val contentBounds = Rect()

    private fun drawDivider(canvas: Canvas, divider: Drawable?, vararg boundsInt: Int) {
        // Fewer than four values cannot form left, top, right and bottom, so nothing is drawn.
        if (boundsInt.size < 4) {
            return
        }
        divider?.let {
            it.setBounds(boundsInt[0], boundsInt[1], boundsInt[2], boundsInt[3])
            it.draw(canvas)
        }
    }

    private fun drawColumnDivider(itemView: View, lp: RecyclerView.LayoutParams, canvas: Canvas, columnIndex: Int) {
        columnDivider?.let {
            // With no margins, an item at left 0 and right 100 gives l = 100 * 2 - 0 * 2 = 200 for
            // columnIndex 2, the column index times the first item's width.
            val l = (itemView.right + lp.rightMargin) * columnIndex - (itemView.left - lp.leftMargin) * columnIndex
            it.setBounds(l, contentBounds.top, l + it.intrinsicHeight, contentBounds.top + contentBounds.bottom)
            it.draw(canvas)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // A missing or empty adapter draws nothing, not even the edge dividers.
        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemCount <= 0) {
            return
        }

        // Span data only exists for a GridLayoutManager, so any other layout manager draws
        // nothing.
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val columnCount = layoutManager.spanCount

        contentBounds.set(
            parent.paddingLeft,
            parent.paddingTop,
            parent.width - parent.paddingRight,
            parent.height - parent.paddingBottom
        )

        parentStartDivider?.let {
            drawDivider(c, it, contentBounds.left, contentBounds.top, contentBounds.left + it.intrinsicHeight, contentBounds.bottom)
        }

        parentEndDivider?.let {
            drawDivider(c, it, contentBounds.right - it.intrinsicHeight, contentBounds.top, contentBounds.right, contentBounds.bottom)
        }

        // Every column separator is placed from this first attached child. With no children, row
        // dividers are skipped as well.
        val firstRowChild = parent.getChildAt(0) ?: return
        val lp = firstRowChild.layoutParams as? RecyclerView.LayoutParams ?: return

        for (i in 1 until columnCount) {
            drawColumnDivider(firstRowChild, lp, c, i)
        }

        for (i in 0 until itemCount) {
            // Positions with no view holder, such as those scrolled off screen, are skipped.
            val holder = parent.findViewHolderForAdapterPosition(i) ?: continue
            val itemView = holder.itemView
            val itemLp = itemView.layoutParams as? RecyclerView.LayoutParams ?: return

            val spanSize = layoutManager.spanSizeLookup.getSpanSize(i)
            // With columnCount 3, an item at spanIndex 1 with spanSize 2 is not first, since 1 % 3
            // is 1. It is last, since (1 + 2) % 3 is 0, so it gets no end divider.
            val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(i, columnCount)
            val isFirstColumn = spanIndex % columnCount == 0
            val isLastColumn = (spanIndex + spanSize) % columnCount == 0

            // Row dividers are drawn once per row, by the item that starts it, across the full
            // content width.
            if (isFirstColumn) {
                topDivider?.let {
                    val top = itemView.top - itemLp.topMargin
                    drawDivider(c, it, contentBounds.left, top, contentBounds.right, top + it.intrinsicHeight)
                }

                bottomDivider?.let {
                    val top = itemView.bottom + itemLp.bottomMargin
                    drawDivider(c, it, contentBounds.left, top, contentBounds.right, top + it.intrinsicHeight)
                }

                // The end divider sits inside the item's right edge. The item that ends a row gets
                // none.
                if (!isLastColumn) {
                    itemEndDivider?.let {
                        drawDivider(c, it, itemView.right - it.intrinsicHeight, itemView.top, itemView.right, itemView.bottom)
                    }
                }
            } else if (!isLastColumn) {
                itemEndDivider?.let {
                    drawDivider(c, it, itemView.right - it.intrinsicHeight, itemView.top, itemView.right, itemView.bottom)
                }
            }
        }
    }
}
