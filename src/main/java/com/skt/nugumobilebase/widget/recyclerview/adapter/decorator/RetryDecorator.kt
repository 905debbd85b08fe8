/*
 * Shows a retry row carrying the given action, removes the first such row, and reports whether one
 * is present.
 */
package com.skt.nugumobilebase.widget.recyclerview.adapter.decorator

import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.LoadingState

class RetryDecorator(private val adapter: ItemAdapter<*>) : Decorator {
    override fun show(data: Any?) {
        // Null data throws IllegalArgumentException before anything is added.
        require(data != null) { "Retry action is null" }
        adapter.setData(LoadingState.LOADING_FAILED, data)
        adapter.notifyItemInserted(adapter.itemCount - 1)
    }

    override fun removeItem(): Int {
        val position = adapter.removeFirstOfKind(LoadingState.LOADING_FAILED)
        if (position >= 0) {
            adapter.notifyItemRemoved(position)
        }
        // A negative value means nothing was removed and nothing was notified.
        return position
    }

    override fun isShown(): Boolean = adapter.indexOf(LoadingState.LOADING_FAILED) >= 0
}
