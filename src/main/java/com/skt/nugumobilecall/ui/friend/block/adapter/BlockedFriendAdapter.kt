/*
 * Turns a list of blocked contacts into adapter rows: one row per contact, followed by one row for
 * each of its extra numbers.
 */
package com.skt.nugumobilecall.ui.friend.block.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ui.friend.block.model.BlockedContact

class BlockedFriendAdapter(
    lifecycleOwner: LifecycleOwner,
    vm: ViewModel,
) : BindingAdapter(lifecycleOwner, vm) {

    /**
     * Order matters here. Each contact row is directly followed by its sub-number rows, so a
     * contact with two extra numbers yields three consecutive items.
     */
    fun setBlockedContacts(list: List<BlockedContact>) {
        val builder = Builder()
        for (item in list) {
            builder.add(ViewType.BLOCKED_FRIEND, item)
            builder.addAll(ViewType.BLOCKED_FRIEND_MDN_SUB, item.mdnSubList)
        }
        submitList(builder.getItems())
    }

    enum class ViewType(private val labelResId: Int) : BindingAdapter.ViewType {
        BLOCKED_FRIEND(LayoutIds.itemBlockedFriend),
        BLOCKED_FRIEND_MDN_SUB(LayoutIds.itemBlockedFriendMdnSub);

        override fun typeId() = labelResId
    }
}
