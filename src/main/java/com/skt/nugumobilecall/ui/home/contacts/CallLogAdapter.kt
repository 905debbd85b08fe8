/*
 * Builds the rows for a T114 detail list: a header row bound to the detail entry, then a section
 * row and one row per call log, but only when there are call logs. Each setter stores its own
 * piece and rebuilds the whole list. The rows therefore reflect whichever of detail and logs has
 * arrived so far.
 */
package com.skt.nugumobilecall.ui.home.contacts

import androidx.lifecycle.LifecycleOwner
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ui.common.model.CallLogItem
import com.skt.nugumobilecall.ui.home.t114.entry.T114Entry

class CallLogAdapter(
    lifecycleOwner: LifecycleOwner, viewModel: T114ViewModel
) : BindingAdapter(lifecycleOwner, viewModel) {

    private var detailData: T114Entry? = null
    private var callLogItems: List<CallLogItem> = emptyList()

    fun setCallLogs(callLogList: List<CallLogItem>) {
        this.callLogItems = callLogList
        rebuildItems()
    }

    fun setDetailData(t114Detail: T114Entry) {
        this.detailData = t114Detail
        rebuildItems()
    }

    /**
     * The header is added even while detailData is still null. For example, three logs give five
     * rows (header, section, three entries), while zero logs give the header alone.
     */
    private fun rebuildItems() {
        submitList(BindingAdapter.Builder().apply {
            add(CallLogViewType.HEADER, detailData)
            if (callLogItems.isNotEmpty()) {
                add(CallLogViewType.CALL_LOG_SECTION)
                addAll(CallLogViewType.CALL_LOG_ENTRY, callLogItems)
            }
        }.getItems())
    }

    /**
     * Each type id is its layout id, and the activity passes these ids to its divider decoration.
     */
    enum class CallLogViewType(private val layoutId: Int) : BindingAdapter.ViewType {
        HEADER(LayoutIds.item_t114_detail_header),
        CALL_LOG_SECTION(LayoutIds.item_call_log_section),
        CALL_LOG_ENTRY(LayoutIds.item_t114_detail_call_log);

        override fun typeId() = layoutId
    }
}
