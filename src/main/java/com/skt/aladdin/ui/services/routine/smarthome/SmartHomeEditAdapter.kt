/*
 * Builds the rows for editing a routine's smart home actions, in this order: one HEADER, one
 * sticky LIST_HEADER, one LIST_ITEM per action, and one FOOTER. bindItems rebuilds all of the
 * rows. During a drag, moveItem reorders the rows and copies each step into
 * SmartHomeEditViewModel, so the view model's list keeps the same order. Because of this, a row
 * position is always two more than its action index.
 */
package com.skt.aladdin.ui.services.routine.smarthome

import androidx.lifecycle.LifecycleOwner
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.databinding.HolderRoutineSmarthomeActionsGroupHeaderBindingImpl
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter.DataSetItem as Item
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingViewHolder
import java.util.Collections

class SmartHomeEditAdapter(lifecycleOwner: LifecycleOwner, viewModel: SmartHomeEditViewModel) :
    BindingAdapter(lifecycleOwner, viewModel), StickyHeaderHandler {

    private val editViewModel = viewModel

    /**
     * typeId returns the layout resource id, so the id of each view type is the layout it
     * inflates.
     */
    enum class EditViewType(private val layoutId: Int) : BindingAdapter.ViewType {
        HEADER(R.layout.holder_routine_smarthome_edit_header),
        LIST_HEADER(R.layout.holder_routine_smarthome_edit_list_header),
        LIST_ITEM(R.layout.holder_routine_smarthome_edit_list_item),
        FOOTER(R.layout.holder_routine_smarthome_edit_footer);

        override fun typeId(): Int {
            return layoutId
        }
    }

    /**
     * This row content marks the list header; because it implements StickyHeader, the sticky
     * header handler treats that row as sticky.
     */
    class ListHeaderPlaceholder : StickyHeader

    /**
     * setOpenOnlyOne closes any open swipe row when another one opens. The helper is created on
     * first bind.
     */
    private val swipeHelper by lazy {
        ViewBinderHelper().apply { setOpenOnlyOne(true) }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder.binding is HolderRoutineSmarthomeActionsGroupHeaderBindingImpl) {
            // Swipe state is stored by row position as a string, so after a move the saved open or
            // closed state stays with the position, not with the item.
            swipeHelper.bind(holder.binding.root.findViewById<SwipeRevealLayout>(ViewIds.swipeLayout), position.toString())
        }
    }

    fun getItem(position: Int): Item {
        return items[position]
    }

    fun bindItems(actionItems: List<SmartHomeActionItem>) {
        val items = mutableListOf(
                Item(EditViewType.HEADER),
                Item(EditViewType.LIST_HEADER, ListHeaderPlaceholder())
        )

        // Each action's idForWeb is set to its index, so the third action gets "2". This changes
        // the caller's objects, and replaceAction in the view model looks items up by this id.
        actionItems.forEachIndexed { index, item ->
            item.idForWeb = index.toString()
        }

        items.addAll(actionItems.map { Item(EditViewType.LIST_ITEM, it) })
        items.add(Item(EditViewType.FOOTER))

        submitList(items)

        // A full refresh is forced only when edit mode is exactly false. While editing, or before
        // edit mode has been set (null), only submitList updates the rows.
        if (editViewModel.getEditMode().value == false) {
            notifyDataSetChanged()
        }
    }

    /**
     * Returns each row's payload, which is null for HEADER and FOOTER. The list keeps adapter
     * positions, so index 1 holds the sticky placeholder.
     */
    override fun getAdapterData(): MutableList<*> {
        return this.items.map { it.item }.toMutableList()
    }

    /**
     * Moves a row one step at a time with neighbour swaps. For example, moving from 2 to 4 swaps
     * (2,3) and then (3,4). The view model gets the same sequence of swaps, and actionsChanged is
     * set on each step.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        val items = items
        // the header and list header rows come before the action items, hence the gap of 2
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
                editViewModel.swapActions(i, i + 1, 2)
                editViewModel.actionsChanged.value = true
            }
        } else if (fromPosition >= toPosition + 1) {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
                editViewModel.swapActions(i, i - 1, 2)
                editViewModel.actionsChanged.value = true
            }
        }

        notifyItemMoved(fromPosition, toPosition)
    }

    fun onItemSwiped(position: Int) {

    }
}
