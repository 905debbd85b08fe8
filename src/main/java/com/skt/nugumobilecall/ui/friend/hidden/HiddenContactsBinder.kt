@file:JvmName("HiddenContactsBinderKt")

package com.skt.nugumobilecall.ui.friend.hidden

import androidx.databinding.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilecall.ui.friend.hidden.adapter.HiddenContactAdapter
import com.skt.nugumobilecall.ui.friend.hidden.model.HiddenContact

// Hands the list to the adapter only when it is a HiddenContactAdapter
@BindingAdapter("hiddenContacts")
fun BaseRecyclerView.bindHiddenContacts(list: List<HiddenContact>?) {
    (adapter as? HiddenContactAdapter)?.setHiddenContacts(list ?: emptyList())
}
