/*
 * Draws dividers in the blocked-friend list and decides for each child view whether a divider
 * belongs under it.
 */
package com.skt.nugumobilecall.ui.friend.block.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration

class BlockedFriendDecoration(context: Context) : DividerDecoration(context) {
    // No divider below the last item or below views without an adapter position
    override fun shouldDrawDivider(view: View, parent: RecyclerView): Boolean {
        // An adapter that is not a BindingAdapter gives false, so no dividers are drawn at all.
        // With 5 items the last index is 4, so only positions 0 to 3 get a divider.
        val adapter = (parent.adapter as? BindingAdapter)?.let { adapter ->
            val adapterPosition = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
            val currentPosition = adapter.itemCount - 1
            adapterPosition != RecyclerView.NO_POSITION && adapterPosition != currentPosition
        } ?: false
        return adapter
    }
}
