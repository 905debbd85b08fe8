/*
 * Drives the alarm list: the data set holds optional banner, header and volume header rows, then a
 * device sub header, then alarm rows, with repeat-day and empty-state rows added by their own
 * methods. An alarm's position is its alarm index shifted past the summed header counts.
 * updateServiceBanner and setDeviceAlarms must run before the selection methods, which require the
 * sub header. All swipe rows share one ViewBinderHelper keyed by position strings.
 */
package com.skt.aladdin.ui.services.alarm.adapter

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.alarm.AlarmViewModel
import com.skt.aladdin.ui.services.alarm.adapter.AlarmViewType.*
import com.skt.aladdin.ui.services.alarm.data.AlarmDay
import com.skt.aladdin.ui.services.alarm.data.AlarmListItem
import com.skt.aladdin.ui.services.alarm.data.AlarmSubHeader
import com.skt.aladdin.ui.services.alarm.holder.AlarmHolder
import com.skt.aladdin.ui.services.common.model.ServiceBanner
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder

class AlarmAdapter (delegation: ViewModelHolder<AlarmViewModel>)
    : LifecycleAdapter<AlarmViewType, AlarmViewModel>(delegation), StickyHeaderHandler {

    override fun createCreators(): Array<out ItemKinds> = AlarmViewType.values()
    /**
     * Feeds the sticky-header handler every item; AlarmSubHeader, a StickyHeader, is the row that
     * sticks.
     */
    override fun getAdapterData(): List<Any?> = dataSet.getAllData()

    /**
     * Gives the sub header's position: with a banner shown, 1 + 1 + 1 = 3.
     */
    private fun countLeadingHeaderItems(): Int =
        listOf(ALARM_SERVICE_BANNER, ALARM_HEADER, ALARM_VOLUME_HEADER)
            .map{dataSet.getDataByKind(it)}
            .fold(0){ acc, i ->  acc + i.size }

    /**
     * Adds the sub header to that sum, giving the first alarm's position, 4 in the same case.
     */
    private fun countAllHeaderItems(): Int =
            listOf(ALARM_SERVICE_BANNER, ALARM_HEADER, ALARM_VOLUME_HEADER, ALARM_SUB_HEADER)
                    .map{dataSet.getDataByKind(it)}
                    .fold(0){ acc, i ->  acc + i.size }

    /**
     * Rebuilds the top rows without sending any notify call; the header carries false when a
     * banner shows.
     */
    fun updateServiceBanner(banner: ServiceBanner? = null) {
        dataSet.removeFirstOfKind(ALARM_SERVICE_BANNER)
        dataSet.removeFirstOfKind(ALARM_HEADER)
        dataSet.removeFirstOfKind(ALARM_VOLUME_HEADER)

        // A banner needs both an image URL and an app link.
        if (banner?.imageUrl != null && banner.appLink != null) {
            dataSet.addItem(ALARM_SERVICE_BANNER, banner)
            dataSet.addItem(ALARM_HEADER, false)
        } else {
            dataSet.addKind(ALARM_HEADER)
        }

        dataSet.addKind(ALARM_VOLUME_HEADER)
    }

    /**
     * setOpenOnlyOne(true) closes any open swipe row when another opens.
     */
    private val viewBinder by lazy {
        ViewBinderHelper().apply { setOpenOnlyOne(true) }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if(holder is AlarmHolder)
            // Only alarm rows bind a swipe layout, keyed by adapter position.
            viewBinder.bind(holder.itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout), position.toString())
    }

    fun closeAllSwipeLayouts() {
        // Walks every position, header rows included, because keys are positions, not alarm
        // indexes.
        for(i in 0 until dataSet.size())
            viewBinder.closeLayout(i.toString())
    }


    fun getAlarmCount() = dataSet.getDataByKind(ALARM)?.size ?: 0

    /**
     * Removes the alarm at an alarm index. For example, four header rows and index 2 remove
     * position 6. Negative indexes do nothing.
     */
    fun notifyAlarmInserted(index: Int) {

        if(index < 0)
            return

            dataSet.removeAt(countAllHeaderItems() + index)
        notifyItemRemoved(index + countAllHeaderItems())
    }

    fun addRepeatDays(days: Array<String>) {
        for(day in days)
            dataSet.addItem(ALARM_REPEAT_DAY, AlarmDay(day, false))
        notifyDataSetChanged()
    }

    fun setDeviceAlarms(data: List<AlarmListItem>, deviceName: String, isMultipleSelectionSupported: Boolean) {
        dataSet.removeFirstOfKind(ALARM_EMPTY)
        dataSet.removeFirstOfKind(ALARM_SUB_HEADER)
        dataSet.removeAllOfKind(ALARM)
        // Inserted right after the leading headers, with edit mode off.
        dataSet.insertItem(countLeadingHeaderItems(), ALARM_SUB_HEADER, AlarmSubHeader(deviceName, isMultipleSelectionSupported, false))
        dataSet.addItems(ALARM, data)

        notifyDataSetChanged()
    }

    fun showEmpty(emptyMessage: Int) {
        closeAllSwipeLayouts()

        if(dataSet.getDataByKind(ALARM_SUB_HEADER).isNotEmpty())
            dataSet.removeFirstOfKind(ALARM_SUB_HEADER)
        val oldCount = dataSet.removeAllOfKind(ALARM).size

        // Covers the sub header plus the alarms: three leading rows and five alarms give positions
        // 3 to 8.
        notifyItemRangeRemoved(countLeadingHeaderItems(), oldCount + 1)

        // Only one empty row is kept, so later calls keep the first message.
        if(dataSet.getDataByKind(ALARM_EMPTY).isEmpty()) {
            dataSet.addItem(ALARM_EMPTY, emptyMessage)
            notifyItemInserted(countLeadingHeaderItems())
        }
    }

    fun setAlarms(data: List<AlarmListItem>) {
        dataSet.removeAllOfKind(ALARM)
        dataSet.addItems(ALARM, data)

        notifyDataSetChanged()
    }

    fun setAllSelected(selected: Boolean, selectedAll: Boolean? = null) {
        closeAllSwipeLayouts()

        // Requires a sub header in the data set, as setDeviceAlarms places one.
        with(dataSet.findDataByKind(ALARM_SUB_HEADER) as AlarmSubHeader) {
            isEditing = selected
            isSelectedAll = selectedAll == true
        }

        (dataSet.getDataByKind(ALARM) as? List<AlarmListItem>)?.run{
            forEach{
                it.isEditing = selected
                // true selects all and false clears all; null clears only when leaving edit mode
                // and otherwise keeps each selection.
                when {
                    selectedAll == true -> {
                        it.isSelected = true
                    }
                    selectedAll == false || !selected -> {
                        it.isSelected = false
                    }
                }
            }
            // The +1 takes in the sub header row ahead of the alarms.
            notifyItemRangeChanged(countLeadingHeaderItems(), this.size+1)
        }
    }

    fun syncSubHeaderSelection() {
        val alarms = dataSet.getDataByKind(ALARM)
        if(alarms == null)
            return

        // An empty alarm list counts as all selected, since all() is true for no elements.
        val selectAll = alarms.all{(it as AlarmListItem).isSelected}
        with(dataSet.findDataByKind(ALARM_SUB_HEADER) as AlarmSubHeader) {
            if(isSelectedAll != selectAll) {
                isSelectedAll = selectAll
                notifyItemChanged(countLeadingHeaderItems())
            }
        }
    }
}
