/*
 * Shows hidden contacts in a list through the binding adapter, using one view type for every row.
 */
package com.skt.nugumobilecall.ui.friend.hidden.adapter

import androidx.lifecycle.LifecycleOwner
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ui.friend.hidden.HiddenContactListViewModel
import com.skt.nugumobilecall.ui.friend.hidden.model.HiddenContact

class HiddenContactAdapter(lifecycleOwner: LifecycleOwner, vm : HiddenContactListViewModel) : BindingAdapter(lifecycleOwner, vm) {

    fun setHiddenContacts(list : List<HiddenContact>) {
        // Each contact becomes one item tagged HIDDEN_CONTACT, in input order.
        submitList(list.map { DataSetItem(ViewType.HIDDEN_CONTACT, it) })
    }

    enum class ViewType(private val code : Int) : BindingAdapter.ViewType {
        HIDDEN_CONTACT(LayoutIds.itemHiddenContact);
        /**
         * The view type id is the item layout resource itself.
         */
        override fun typeId(): Int {
            return code
        }
    }
}
