/*
 * Shows a list of T114 entries through the shared binding adapter and reports the entry a user
 * picked to the list view model. submitEntries wraps each entry as an ENTRY item and applies the
 * new list. View holders made for ENTRY rows get a swipe listener, and when that row's swipe
 * layout closes, its entry is passed to setSelectedEntry.
 */
package com.skt.nugumobilecall.ui.home.contacts

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingViewHolder
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.ui.home.t114.entry.T114SimpleEntry

class T114Adapter(
    lifecycleOwner: LifecycleOwner,
    private val viewModel: T114ListViewModel,
) : BindingAdapter(lifecycleOwner, viewModel) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return super.onCreateViewHolder(parent, viewType)
            .also {
                // The listener is attached once, when the holder is created rather than on each
                // bind, so a recycled holder keeps it.
                if (viewType == ItemViewType.ENTRY.typeId()) {
                    it.bindSwipeListener()
                }
            }
    }

    fun submitEntries(list: List<T114SimpleEntry>) {
        val items = Builder().apply {
            addAll(ItemViewType.ENTRY, list)
        }.getItems()

        applyItems(items, true)
    }

    private fun BindingViewHolder.bindSwipeListener() {
        binding.root.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout)
            .setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onOpened(view: SwipeRevealLayout?) {
                }

                override fun onClosed(view: SwipeRevealLayout) {
                    // The row is looked up by the holder's position when the close fires, so a
                    // recycled holder resolves to the row it shows now. The cast holds because
                    // submitEntries adds only T114SimpleEntry items.
                    viewModel.setSelectedEntry(items[adapterPosition].item as T114SimpleEntry)
                }

                override fun onSlide(view: SwipeRevealLayout?, slideOffset: Float) {
                }
            })
    }

    enum class ItemViewType(private val viewType: Int) : ViewType {

        ENTRY(LayoutIds.itemT114Entry);

        /**
         * The type id is the row's layout id, so a view type number also names the layout to
         * inflate.
         */
        override fun typeId(): Int {
            return viewType
        }
    }
}
