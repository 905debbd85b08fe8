/*
 * Shows notices in a RecyclerView and is fed by the view model's noticeList. Each emitted page is
 * added to the end of the data set rather than replacing it.
 */
package com.skt.aladdin.ui.notice.adapter

import com.skt.aladdin.ui.notice.NoticeViewModel
import com.skt.aladdin.ui.notice.model.Notice
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import androidx.lifecycle.Observer

/**
 * "공지사항 내용" 정보
 *
 */
class NoticeListAdapter(
    delegation: ViewModelHolder<NoticeViewModel>
) : LifecycleAdapter<NoticeViewType, NoticeViewModel>(delegation) {

    init {
        delegation.viewModel.noticeList.observe(this, Observer { replaceNotices(it) })
    }

    /**
     * 주어진 [list]를 [dataSet] 끝에 추가하고 추가된 범위를 알림
     */
    private fun replaceNotices(list: List<Notice>) {
        // Read before adding so only the new rows are announced; for example, 30 existing plus 30
        // new rows notifies positions 30 to 59.
        val start = dataSet.size()
        dataSet.addItems(NoticeViewType.NOTICE, list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun createCreators(): Array<out ItemKinds> {
        return NoticeViewType.values()
    }
}
