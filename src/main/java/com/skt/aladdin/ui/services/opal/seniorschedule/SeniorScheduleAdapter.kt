/*
 * Builds the schedule list as a top header, a list header only when there are schedules, one row
 * per schedule, and a closing description. For the sticky-headers library it exposes a stand-alone
 * list rather than the real items. That list reports the row count set in updateItems and marks
 * only index 1 as a sticky header.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule

import androidx.lifecycle.LifecycleOwner
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter

class SeniorScheduleAdapter(
    owner: LifecycleOwner,
    viewModel: SeniorScheduleViewModel
) : BindingAdapter(owner, viewModel), StickyHeaderHandler {
    /**
     * Index 1 is the LIST_HEADER row when schedules exist. With none, the list is [HEADER,
     * DESCRIPTION], so index 1 is the DESCRIPTION row.
     */
    private val headerPositionList = HeaderPositionList(setOf(1))

    // 스티키 헤더용 리스트: 헤더 위치에는 placeholder, 그 외에는 Unit 을 돌려주며 크기는 setCount 로 맞춘다.
    private class HeaderPositionList(
        private var headerPositions: Set<Int>,
        private val dummyArray: MutableList<Any> = mutableListOf()
    ) : MutableList<Any> by dummyArray {

        // The reported size comes only from setCount. Until setCount is called it reads 0, and
        // afterwards it stays at the last value given.
        private var count = 0
        private val placeholder = HeaderPlaceholder()

        override val size: Int
            get() = count

        fun setCount(count: Int) {
            this.count = count
        }

        // Every index outside headerPositions yields Unit, so no real item is ever returned.
        // Operations not overridden here fall through to the empty dummyArray.
        override fun get(index: Int): Any = if (headerPositions.contains(index)) placeholder else Unit

        override fun removeAt(index: Int) = dummyArray.removeAt(index)

        class HeaderPlaceholder : StickyHeader
    }

    override fun getAdapterData(): List<*> = headerPositionList

    enum class ItemType(val layoutRes: Int) : ViewType {
        HEADER(R.layout.holder_senior_schedule_header),
        LIST_HEADER(R.layout.holder_senior_schedule_list_header),
        LIST_ITEM(R.layout.holder_senior_schedule_list_item),
        DESCRIPTION(R.layout.holder_senior_schedule_description),
        ;

        override fun typeId() = layoutRes
    }

    fun updateItems(newItems: List<SeniorScheduleViewModel.SeniorScheduleItem>) {
        val items = mutableListOf(DataSetItem(ItemType.HEADER))
        if (newItems.isNotEmpty())
            items.add(DataSetItem(ItemType.LIST_HEADER))
        items.addAll(newItems.map { DataSetItem(ItemType.LIST_ITEM, it) })
        items.add(DataSetItem(ItemType.DESCRIPTION))
        // The count is updated before submitList so the sticky-header list matches the new rows.
        // For example, three schedules give HEADER, LIST_HEADER, three LIST_ITEM and DESCRIPTION,
        // which is 6.
        headerPositionList.setCount(items.size)
        submitList(items)
    }
}
