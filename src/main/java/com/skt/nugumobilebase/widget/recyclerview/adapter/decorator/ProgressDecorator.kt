/*
 * Shows, removes and detects a data-less progress row in the given adapter, sending the matching
 * insert or remove notification.
 */
package com.skt.nugumobilebase.widget.recyclerview.adapter.decorator

import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.LoadingState

class ProgressDecorator(private val adapter: ItemAdapter<*>) : Decorator {

    override fun show(data: Any?) {
        adapter.containsId(LoadingState.LOADING_PROGRESS)
        // Assumes the new row was appended; with three rows afterwards, position 2 is notified.
        adapter.notifyItemInserted(adapter.itemCount - 1)
    }

    override fun removeItem(): Int {
        val position = adapter.removeFirstOfKind(LoadingState.LOADING_PROGRESS)
        if (position >= 0) {
            adapter.notifyItemRemoved(position)
        }

        return position
    }

    override fun isShown(): Boolean = adapter.indexOf(LoadingState.LOADING_PROGRESS) >= 0
}
