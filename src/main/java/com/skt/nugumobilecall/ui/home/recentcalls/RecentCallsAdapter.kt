/*
 * Feeds recent calls into a binding-based RecyclerView adapter and turns a swipe-open on an entry
 * row into a removal request to the view model. setRecentCalls puts the entry rows first, adds one
 * loading row when the list has items, and passes the result to applyItems. Entry holders get a
 * swipe listener when they are created, and that listener finds its row by the holder's current
 * adapter position.
 */
package com.skt.nugumobilecall.ui.home.recentcalls

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingViewHolder
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall

class RecentCallsAdapter(
    lifecycleOwner: LifecycleOwner,
    vm: RecentCallsViewModel,
) : BindingAdapter(lifecycleOwner, vm) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            // Only ENTRY rows get the swipe listener, and loading rows are left as created.
            if (viewType == ViewType.ENTRY.typeId()) {
                setupSwipe(this)
            }
        }

    }

    private val recentCallsViewModel: RecentCallsViewModel = vm

    /**
     * Each view type uses its layout id as its type id, so viewType in onCreateViewHolder is
     * compared against these layout ids.
     */
    enum class ViewType(private val layoutId: Int) : BindingAdapter.ViewType {
        ENTRY(LayoutIds.recentCallsEntry),
        LOADING(LayoutIds.recentCallsLoading);

        override fun typeId(): Int {
            return layoutId
        }
    }

    fun setRecentCalls(list: List<RecentCall>) {
        val builder = Builder()
        builder.addAll(ViewType.ENTRY, list)
        // A non-empty list ends with a loading row
        if (list.isNotEmpty()) {
            builder.add(ViewType.LOADING)
        }

        applyItems(builder.getItems(), true)
    }

    private fun setupSwipe(holder: BindingViewHolder) {
        val view = holder.binding.root
        view.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout).setSwipeListener(object : SwipeRevealLayout.SwipeListener {
            override fun onSlide(layout: SwipeRevealLayout, slideOffset: Float) {
            }

            override fun onClosed(layout: SwipeRevealLayout) {

            }

            override fun onOpened(layout: SwipeRevealLayout) {
                val position = holder.adapterPosition
                // The holder may have been detached or its item removed, and then there is no row
                // to act on.
                if (position == RecyclerView.NO_POSITION) return
                items[position].item.let { item ->
                    (item as? RecentCall)?.let { recentCallsViewModel.removeCallLog(it) }
                }
            }
        })
    }
}
