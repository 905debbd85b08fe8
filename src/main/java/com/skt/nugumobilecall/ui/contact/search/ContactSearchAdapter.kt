/*
 * Turns search results into rows for a BindingAdapter: submitContacts wraps each SearchResultItem
 * in a DataSetItem of the single CONTACT type and submits the new list, replacing what was shown.
 */
package com.skt.nugumobilecall.ui.contact.search

import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter.DataSetItem
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter.ViewType
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ui.contact.search.model.SearchResultItem

class ContactSearchAdapter(
        lifecycleOwner: LifecycleOwner,
        vm: ContactSearchViewModel
) : BindingAdapter(lifecycleOwner, vm) {

    enum class ItemType(@LayoutRes private val layoutRes: Int) : ViewType {

        CONTACT(LayoutIds.item_contact_search)
        ;

        /**
         * The layout resource id doubles as the view type id, so each type maps to exactly one row
         * layout.
         */
        override fun typeId(): Int = layoutRes
    }

    fun submitContacts(list: List<SearchResultItem>) {
        list.map { DataSetItem(
            ItemType.CONTACT,
            it
        ) }.let {
            submitList(it)
        }
    }

}
