/*
 * Controls drag-to-reorder for either a RoutineCreateAdapter or a SmartHomeEditAdapter; every
 * override branches on which of the two it was given. Long-press drag starts only after
 * setDragEnabled(true). getMovementFlags allows vertical drag only for sortable list-item rows,
 * and canDropOver limits drop targets to sortable rows of the same view type. onMove then hands
 * the positions to the adapter's moveItem. While a row is held, onChildDraw moves it with the
 * finger and raises it with a shadow background; clearView undoes that when the gesture ends.
 */
package com.skt.aladdin.ui.services.routine.create

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.routine.network.data.ActionItem
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditAdapter
import com.skt.aladdin.util.setElevationEnabled
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter

class RoutineItemTouchCallback(
    private val adapter: BindingAdapter
) : ItemTouchHelper.Callback() {

    /**
     * Starts false, so no long-press drag happens until setDragEnabled(true);
     * isLongPressDragEnabled reads it.
     */
    private var dragEnabled = false

    /**
     * Returning false means touch never starts a swipe, even though getMovementFlags always sets
     * LEFT and RIGHT swipe flags.
     */
    override fun isItemViewSwipeEnabled() = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Any other adapter type is ignored.
        when (adapter) {
            is RoutineCreateAdapter -> {
                adapter.onItemSwiped(viewHolder.adapterPosition)
            }
            is SmartHomeEditAdapter -> {
                adapter.onItemSwiped(viewHolder.adapterPosition)
            }
        }
    }

    fun setDragEnabled(enabled:Boolean) {
        dragEnabled = enabled
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        when(adapter) {
            is RoutineCreateAdapter -> {
                // The safe cast gives null for header, footer or other non-action payloads, and
                // the elvis below turns that into false.
                val targetItem = adapter.getItemAt(target.adapterPosition).item as? ActionItem
                // Elvis binds tighter than &&, so a drop needs both the same view type and a
                // sortable target.
                return (current.itemViewType == target.itemViewType) && targetItem?.sortable ?: false

            }
            is SmartHomeEditAdapter -> {
                val targetItem = adapter.getItem(target.adapterPosition).item as? SmartHomeActionItem
                return (current.itemViewType == target.itemViewType) && targetItem?.sortable ?: false
            }
        }
        // Only reached for adapters of neither known type, which never accept a drop.
        return false
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Resets what onChildDraw applied: the translation offsets, the shadow background
        // (replaced by a transparent colour) and the raised elevation.
        val v = viewHolder.itemView
        v.translationX = 0f
        v.translationY = 0f
        v.setBackgroundColor(0)
        v.setElevationEnabled(false)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {

        val enable = when(adapter) {
            is RoutineCreateAdapter -> {
                if (viewHolder.itemViewType == RoutineCreateAdapter.ViewType.LIST_ITEM.typeId()) {
                    // This is a non-null cast, so every LIST_ITEM row must carry an ActionItem or
                    // this throws.
                    val actionItem = adapter.getItemAt(viewHolder.adapterPosition).item as ActionItem
                    actionItem.sortable
                } else {
                    false
                }
            }
            is SmartHomeEditAdapter -> {
                if (viewHolder.itemViewType == SmartHomeEditAdapter.EditViewType.LIST_ITEM.typeId()) {
                    val actionItem = adapter.getItem(viewHolder.adapterPosition).item as SmartHomeActionItem
                    actionItem.sortable
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }

        // Only sortable list items can be dragged vertically; horizontal swipe flags are always set
        val swipeFlags = if (enable) {  ItemTouchHelper.UP or ItemTouchHelper.DOWN } else 0

        // The first argument holds the drag directions and the second the swipe directions; for
        // example, a sortable action row gets UP|DOWN drag, while the header row gets 0 drag and
        // can't be moved.
        return makeMovementFlags(swipeFlags, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
    }

    override fun isLongPressDragEnabled(): Boolean {
        // Controlled only through setDragEnabled.
        return dragEnabled
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )

        val mView = viewHolder.itemView
        // The row follows the finger by both offsets.
        mView.translationX = dX
        mView.translationY = dY

        // The shadow and elevation are set only while the finger holds the row; after release they
        // stay until clearView clears them.
        if (isCurrentlyActive) {
            mView.setBackgroundResource(R.drawable.bg_drag_drop_shadow)
            mView.setElevationEnabled(true)
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells ItemTouchHelper the move happened and the dragged row now sits at
        // the target position.
        when(adapter) {
            is RoutineCreateAdapter -> {
                adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }
            is SmartHomeEditAdapter -> {
                adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }
        }
        return false
    }
}
