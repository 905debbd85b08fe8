/*
 * Spaces device rows in a grid and draws a divider drawable next to each child that is not in the
 * first column. getItemOffsets only sets margins for DEVICE_TYPE rows, using 13dp at the left and
 * right outer edges, 0dp at the top and bottom, and 5dp between items. onDraw runs only when a
 * layout manager is attached. It walks the visible children, fits the divider against each child's
 * decorated bounds, shifts the divider left by half the item width, and draws it. The two Rect
 * fields are shared scratch space and are overwritten for every child.
 */
package com.skt.aladdin.ui.deviceconnection.ui.choose.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.deviceconnection.ui.choose.adapter.ChooseItemType
import com.skt.aladdin.util.fitCenter
import com.skt.aladdin.util.isFirstColumn
import com.skt.aladdin.util.isFirstRow
import com.skt.aladdin.util.isLastColumn
import com.skt.aladdin.util.isLastRow
import com.skt.nugumobilebase.ui2.pick
import org.jetbrains.anko.dip

class DeviceDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Stays null if the drawable cannot be loaded. In that case drawDividers draws nothing, but
     * item offsets still apply.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.device_connection_item_divider)
    private val itemBounds = Rect()
    private val dividerBounds = Rect()

    private fun drawDividers(c: Canvas, parent: RecyclerView) {
        divider?.run {
            // Reset once before the loop to the drawable's intrinsic size.
            dividerBounds.set(0, 0, intrinsicWidth, intrinsicHeight)

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)

                if (shouldDrawDivider(child)) {
                    parent.layoutManager?.getDecoratedBoundsWithMargins(child, itemBounds)
                    itemBounds.fitCenter(dividerBounds)
                    // Shifts the divider left by half the child's decorated width. For a
                    // 200px-wide item, that is 100px.
                    dividerBounds.offset(
                        -itemBounds.width() / 2, 0
                    )
                    setBounds(dividerBounds)
                    draw(c)
                }
            }
        }
    }

    /**
     * Unlike getItemOffsets, this check does not look at the view type, so it decides per child
     * from the column alone.
     */
    private fun shouldDrawDivider(view: View): Boolean {
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        return !params.isFirstColumn()

    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        (parent.layoutManager as? GridLayoutManager)?.also { layoutManager ->
            parent.adapter?.also { adapter ->
                (view.layoutParams as? GridLayoutManager.LayoutParams)?.also { lp ->
                    if (adapter.getItemViewType(lp.viewAdapterPosition) != ChooseItemType.DEVICE_TYPE.viewType) {
                        // Non-device rows, such as the inside header, return early and keep the
                        // outRect they were given.
                        return
                    }


                    // Worked example with 3 columns and 7 items: a middle-column item in the
                    // middle row gets 5dp on all four sides. The first item gets 13dp left, 5dp
                    // right, 0dp top and 5dp bottom. Values pass through dip, so they scale with
                    // screen density.
                    val spanCount: Int = layoutManager.spanCount
                    val itemCount: Int = adapter.itemCount
                    // 바깥쪽 가장자리는 좌우 13dp, 상하 0dp이고 안쪽 간격은 5dp
                    outRect.left = view.context.dip(lp.isFirstColumn().pick(13, 5))
                    outRect.right = view.context.dip(lp.isLastColumn(spanCount).pick(13, 5))
                    outRect.top = view.context.dip(lp.isFirstRow(spanCount).pick(0, 5))
                    outRect.bottom = view.context.dip(lp.isLastRow(itemCount, spanCount).pick(0, 5))

                }
            }
        }
    }

    /**
     * Item decorations draw in onDraw before the children, so the dividers sit underneath the item
     * views.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager != null) {
            drawDividers(c, parent)
        }
    }
}
