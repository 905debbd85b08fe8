/*
 * Builds the routine edit list and reorders its action rows by drag. submitActions flattens the
 * actions into a fixed header, a sticky list header, one LIST_ITEM row per action and a footer,
 * then submits that list. moveItem, called from RoutineItemTouchCallback.onMove, shifts a row one
 * adjacent swap at a time. It repeats each swap in the view model through moveAction and sets
 * actionRemovedFlag. onBindViewHolder gives each list-item row's SwipeRevealLayout to one shared
 * ViewBinderHelper, so only one row can be open at a time.
 */
package com.skt.aladdin.ui.services.routine.create

import androidx.lifecycle.LifecycleOwner
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.databinding.HolderRoutineCreateEditListItemBinding
import com.skt.aladdin.ui.services.routine.network.data.ActionItem
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter.DataSetItem as Item
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingViewHolder
import java.util.Collections

class RoutineCreateAdapter constructor(
    lifeCycleOwner: LifecycleOwner,
    private val viewModel: RoutineCreateViewModel
): BindingAdapter(
    lifeCycleOwner,
    viewModel
), StickyHeaderHandler {
    /**
     * Payload of the LIST_HEADER row, which marks that row as a sticky header; it carries no data
     * of its own.
     */
    class ListHeaderMarker : StickyHeader

    /**
     * typeId returns the layout resource, so a row's itemViewType is its layout id;
     * RoutineItemTouchCallback compares itemViewType against LIST_ITEM.typeId() to find action
     * rows.
     */
    enum class ViewType constructor(private val layoutRes: Int) : BindingAdapter.ViewType {
        HEADER(R.layout.holder_routine_create_edit_header),
        LIST_HEADER(R.layout.holder_routine_create_edit_list_header),
        LIST_ITEM(R.layout.holder_routine_create_edit_list_item),
        FOOTER(R.layout.holder_routine_create_edit_footer);

        override fun typeId(): Int {
            return layoutRes
        }
    }

    /**
     * Created lazily on first bind; setOpenOnlyOne(true) makes opening one row's swipe layout
     * close any other open one.
     */
    private val swipeHelper by lazy {
        ViewBinderHelper().apply {
            setOpenOnlyOne(true)
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        (holder.binding as? HolderRoutineCreateEditListItemBinding)?.let { binding ->
            val itemView = binding.root
            val swipeLayout = itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout)
            // The helper tracks open or closed state by this key, which is the adapter position as
            // a string.
            swipeHelper.bind(swipeLayout, position.toString())
        }
    }

    fun getItemAt(index: Int): Item {
        // The index must be a valid position in the submitted list, and it counts the header and
        // list-header rows.
        return items[index] as Item
    }

    fun submitActions(actionItems: List<ActionItem>) {
        val itemList = mutableListOf(
            Item(ViewType.HEADER),
            Item(ViewType.LIST_HEADER, ListHeaderMarker())
        ).apply {
            // Each action gets its index within actionItems, not its adapter position; for
            // example, the third action gets "2" but sits at adapter position 4, after HEADER and
            // LIST_HEADER.
            actionItems.forEachIndexed { index, actionItem ->
                actionItem.idForWeb = index.toString()
            }
            addAll(
                actionItems.map {
                    Item(ViewType.LIST_ITEM, it)
                }
            )
            add(Item(ViewType.FOOTER))
        }
        submitList(itemList)
    }

    /**
     * Returns the payload of each row in list order, including the rows built without a payload.
     */
    override fun getAdapterData() =
        items.map { item -> item.item }.toMutableList()

    // Swiping does not change the action list
    fun onItemSwiped(position: Int) {}

    /**
     * Moves the row by swapping neighbours one step at a time, so every row in between shifts by
     * one. For example, from 2 to 4 swaps (2,3) and then (3,4). Each step also calls moveAction
     * with the same adjacent pair and 2.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        val list = items
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(list, i, i + 1)
                viewModel.moveAction(i, i + 1, 2)
                viewModel.actionRemovedFlag.value = true
            }
        } else {
            // Upward move: from 4 to 2 swaps (4,3) and then (3,2); if fromPosition equals
            // toPosition the range is empty and nothing is swapped.
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(list, i, i - 1)
                viewModel.moveAction(i, i - 1, 2)
                viewModel.actionRemovedFlag.value = true
            }
        }
        // One notification for the whole move, sent after the backing list is already in its final
        // order.
        notifyItemMoved(fromPosition, toPosition)
    }
}
