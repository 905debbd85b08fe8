/*
 * Sets per-item spacing offsets for a RecyclerView, with separate rules for horizontal lists,
 * vertical lists and grids. getItemOffsets shifts each adapter position down by headerCount.
 * Header rows and holders without a position get the default offsets; every other item goes to
 * applyOffsets along with the item count minus headers. A layoutType of -1 is worked out from the
 * layout manager on the first call and then kept in the field.
 */
package com.skt.aladdin.ui.services.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spacing: Int,
                                private var layoutType: Int,
                                private val headerCount: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Returns codes that match the MODE constants; GridLayoutManager is tested first so a grid is
     * not treated as a plain list.
     */
    private fun resolveLayoutType(layoutManager: RecyclerView.LayoutManager): Int {
        return when (layoutManager) {
            is GridLayoutManager -> 2
            else -> if (layoutManager.canScrollHorizontally()) 0
            else 1
        }
    }

    private fun applyOffsets(outRect: Rect, layoutManager: RecyclerView.LayoutManager, position: Int, count: Int) {
        // Once resolved, the mode stays fixed even if the RecyclerView later gets a different
        // layout manager.
        if (layoutType == -1)
            layoutType = resolveLayoutType(layoutManager)

        when (layoutType) {
            MODE_HORIZONTAL -> {
                outRect.left = spacing
                // Only the last item gets a right offset, so each gap between neighbours is one
                // spacing, not two.
                outRect.right = if (position == count - 1) spacing else 0
                outRect.top = spacing
                outRect.bottom = spacing
            }
            MODE_VERTICAL -> {
                outRect.left = spacing
                outRect.right = spacing
                outRect.top = spacing
                outRect.bottom = if (position == count - 1) spacing else 0
            }
            MODE_GRID -> {
                (layoutManager as? GridLayoutManager)?.run {
                    val columns = spanCount
                    // rows is the index of the last row, not a row count: with 3 columns and 7
                    // items it is 2, so position 4 (column 1, row 1) gets spacing / 2 on all four
                    // sides.
                    val rows = (count - 1) / columns

                    val col = position % columns

                    // 좌 우
                    outRect.left = if ( col != 0) spacing / 2 else spacing
                    outRect.right = if ( col == columns -1 ) spacing else spacing / 2


                    val row =  position / columns

                    // 상 하
                    outRect.top = if ( row != 0) spacing / 2 else spacing
                    outRect.bottom = if ( row != rows ) spacing / 2 else spacing
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildViewHolder(view).adapterPosition

        val position = adapterPosition - headerCount
        val layoutManager = parent.layoutManager
        // A holder with no adapter position (-1), or any header row, falls back to the default
        // offsets.
        if (position >= 0 && layoutManager != null) {
            applyOffsets(outRect, layoutManager, position, state.itemCount - headerCount)
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    companion object {
        const val MODE_HORIZONTAL = 0
        const val MODE_VERTICAL = 1
        const val MODE_GRID = 2
    }
}
