/*
 * Builds the rows for a friend's detail screen from two inputs that are set separately: the
 * selected friend and that friend's call logs. Each setter stores its value and then calls
 * submitSections, which rebuilds the full list from both fields. The list is a header, a call-log
 * section row, and then either one empty row or one row per call log. The setters may be called in
 * either order.
 */
package com.skt.nugumobilecall.ui.friend.detail.adapter

import androidx.lifecycle.LifecycleOwner

import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ui.common.model.CallLogItem
import com.skt.nugumobilecall.ui.friend.detail.FriendDetailViewModel
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail

class FriendDetailAdapter(lifecycleOwner: LifecycleOwner, viewModel: FriendDetailViewModel) :
    BindingAdapter(lifecycleOwner, viewModel) {

    private var selectedFriend: ContactDetail? = null

    private var callLogs: List<CallLogItem> = listOf()

    fun submitSections() {
        val items = Builder().apply {
            // selectedFriend may still be null here; the header row is added anyway and is bound
            // with null until setSelectedFriend runs.
            add(FriendCallLogItemType.HEADER, selectedFriend)
            add(FriendCallLogItemType.CALL_LOG_SECTION)
            // If setCallLogs has not run yet, the list is empty and the placeholder row shows.
            if (callLogs.isEmpty()) {
                add(FriendCallLogItemType.EMPTY_CALL_LOG)
            } else {
                addAll(FriendCallLogItemType.FRIEND_CALL_LOG, callLogs)
            }
        }.getItems()
        submitList(items)
    }

    fun setCallLogs(callLogList: List<CallLogItem>) {
        this.callLogs = callLogList
        submitSections()
    }

    fun setSelectedFriend(friend: ContactDetail) {
        this.selectedFriend = friend
        submitSections()
    }

    /**
     * Each entry's typeId returns its layout id, which serves as the row's view type.
     */
    enum class FriendCallLogItemType(private val viewType: Int) : ViewType {
        HEADER(LayoutIds.FRIEND_DETAIL_HEADER),
        CALL_LOG_SECTION(LayoutIds.CALL_LOG_SECTION),
        FRIEND_CALL_LOG(LayoutIds.FRIEND_CALL_LOG),
        EMPTY_CALL_LOG(LayoutIds.EMPTY_CALL_LOG);

        override fun typeId(): Int = viewType
    }
}
