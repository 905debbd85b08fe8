/*
 * Links ItemTouchHelper gestures to ThemeSelectionListener. Long-press dragging turns on only when
 * dragEnabled is set. Each move is passed on as a pair of adapter positions, and drops are allowed
 * only on photo rows. The row's loading indicator is hidden while it is held and shown again when
 * the gesture ends.
 */
package com.skt.aladdin.ui.setting.device.theme.list.callback

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ThemeListTouchCallback(private val adapter: ThemeSelectionListener): ItemTouchHelper.Callback() {
    /**
     * Returned by isLongPressDragEnabled, so setting it to true lets a long press start a drag.
     */
    var dragEnabled = false
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Swipe directions are declared here, but isItemViewSwipeEnabled returns false, so
        // gestures start only drags.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onThemeSelected(viewHolder.adapterPosition)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // ItemTouchHelper calls this on every step of a drag. Returning true tells it the adapter
        // has already moved the item.
        adapter.onRangeChanged(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }
    override fun isLongPressDragEnabled(): Boolean {
        return dragEnabled
    }
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // The row being picked up hides its loading indicator before the default handling runs.
        if(viewHolder is ThemeListView){
            viewHolder.hideLoading()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * 현재는 THEME_LIST_PHOTO아이템만 변경할 수 있다.
     */
    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Keeps the add-photo and information rows in place, since a photo can only be dropped
            // onto another photo row.
            return target.itemViewType == ThemeListItem.THEME_LIST_PHOTO.viewType
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Runs after the default cleanup, when a drag or swipe ends, and shows the loading
        // indicator again.
        if(viewHolder is ThemeListView){
            viewHolder.showLoading()
        }
    }
}
