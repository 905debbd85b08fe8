/*
 * Data-binding adapter that hands the blocked_friend_list value to the list's
 * BlockedFriendAdapter.
 */
package com.skt.nugumobilecall.ui.friend.block

import androidx.databinding.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilecall.ui.friend.block.adapter.BlockedFriendAdapter
import com.skt.nugumobilecall.ui.friend.block.model.BlockedContact

@BindingAdapter("blocked_friend_list")
fun BaseRecyclerView.bindBlockedFriendList(list: List<BlockedContact>?) {
    (adapter as? BlockedFriendAdapter)?.run {
        // A null list, or an adapter of another type, leaves the shown items unchanged.
        if (list != null) {
            setBlockedContacts(list)
        }
    }
}
