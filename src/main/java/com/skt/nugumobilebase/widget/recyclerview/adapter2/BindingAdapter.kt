/*
 * Holds a flat list of DataSetItem entries, each pairing a view type with an item, and renders
 * each row through data binding. The typeId of a view type becomes the adapter's viewType int, and
 * onCreateViewHolder inflates that int as a layout resource, so typeId has to return a layout id.
 * Builder collects entries for submitList or applyItems, which replace the list and notify
 * RecyclerView either in full or through a computed diff.
 */
package com.skt.nugumobilebase.widget.recyclerview.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BindingAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: ViewModel
) : RecyclerView.Adapter<BindingViewHolder>() {

    interface ViewType {
        fun typeId(): Int
    }

    /**
     * item may be null for rows that only need their layout.
     */
    data class DataSetItem(val viewType: ViewType, val item: Any? = null)

    class Builder {
        private val items = mutableListOf<DataSetItem>()

        fun add(viewType: ViewType, item: Any? = null): Builder {
            addItemInternal(DataSetItem(viewType, item))
            return this
        }

        /**
         * Every element gets the same viewType; an empty list adds nothing.
         */
        fun addAll(viewType: ViewType, items: List<Any?>): Builder {
            this.items.addAll(items.map { DataSetItem(viewType, it) })
            return this
        }

        private fun addItemInternal(item: DataSetItem): Builder {
            items.add(item)
            return this
        }

        /**
         * Returns the builder's own mutable list rather than a copy, so later add calls also
         * change a list already handed out.
         */
        fun getItems(): List<DataSetItem> = items

        val size: Int
            get() = items.size
    }

    protected val items = mutableListOf<DataSetItem>()

    fun getItemsOfType(viewType: ViewType) =
        items.asSequence().filter { it.viewType == viewType }.map { it.item }.toList()

    /**
     * Uses equals and returns the first match, or -1 when no entry holds the item.
     */
    fun indexOfItem(item: Any) = items.indexOfFirst { it.item == item }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(viewModel, items[position].item)
    }

    open override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {

        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), viewType,
            parent, false
        )
        // Giving the binding a lifecycle owner lets LiveData used in the layout update the row.
        binding.lifecycleOwner = lifecycleOwner
        return BindingViewHolder(binding)
    }

    fun submitList(list: List<DataSetItem>) {
        applyItems(list, false)
    }

    // With clear set, the whole list is replaced and redrawn; otherwise the changes are dispatched as a diff.
    fun applyItems(list: List<DataSetItem>, clear: Boolean) {
        if (clear) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
            return
        }

        // The diff is computed against the old list before it is replaced, and dispatched after,
        // so rebinding reads the new entries.
        val diff = DiffUtil.calculateDiff(DiffCallback(items, list))
        items.clear()
        items.addAll(list)
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    /**
     * Final, so row types always come from the DataSetItem.
     */
    final override fun getItemViewType(position: Int) = items[position].viewType.typeId()

    private class DiffCallback(
        private val oldList: List<DataSetItem>,
        private val newList: List<DataSetItem>
    ) : DiffUtil.Callback() {
        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size

        // Rows match only if they have the same view type and the very same item instance; an
        // equal copy counts as a new row, while areContentsTheSame uses equals to decide whether a
        // matched row must be rebound.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].viewType == newList[newItemPosition].viewType
                && oldList[oldItemPosition].item === newList[newItemPosition].item

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].item == newList[newItemPosition].item
    }
}
