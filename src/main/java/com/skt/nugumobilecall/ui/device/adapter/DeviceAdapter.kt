/*
 * Feeds a device detail list whose first two rows are a header and a section title, followed by
 * call log rows or one empty-state row. The init block reserves the two leading slots. setDevice
 * and setUnknownDevice swap those slots for the known or unknown variants, and setCallLogs
 * rebuilds the rows after them.
 */
package com.skt.nugumobilecall.ui.device.adapter

import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilecall.ui.common.model.CallLogItem
import com.skt.nugumobilecall.ui.device.model.DeviceDetail

class DeviceAdapter : ItemAdapter<DeviceItemType>() {
    override fun createCreators(): Array<DeviceItemType> = DeviceItemType.values()

    init {
        dataSet.addKind(DeviceItemType.DeviceHeader)
        dataSet.addKind(DeviceItemType.CallLogSection)
    }

    fun setDevice(device: DeviceDetail) {
        // Replaces only the two leading rows, so the rows after them keep their positions.
        dataSet.removeRange(0, 2)
        dataSet.insertItem(0, DeviceItemType.DeviceHeader, device)
        dataSet.insertItem(1, DeviceItemType.CallLogSection, device)
        notifyItemRangeChanged(0, 2)
    }

    fun setUnknownDevice() {
        dataSet.removeRange(0, 2)
        dataSet.insertKind(0, DeviceItemType.DeviceUnknownHeader)
        dataSet.insertKind(1, DeviceItemType.CallLogUnknownSection)
        notifyItemRangeChanged(0, 2)
    }

    fun setCallLogs(callLogList: List<CallLogItem>, device: DeviceDetail?) {
        // Old call log rows are cleared before each rebuild. An existing empty row is also dropped
        // in both branches, so at most one is ever present.
        dataSet.removeAllOfKind(DeviceItemType.DeviceCallLog)

        if (!callLogList.isEmpty()) {
            dataSet.removeFirstOfKind(DeviceItemType.EmptyCallLog)
            callLogList.forEach {
                dataSet.addItem(DeviceItemType.DeviceCallLog, Pair(it, device))
            }
        } else {
            dataSet.removeFirstOfKind(DeviceItemType.EmptyCallLog)
            when (device != null) {
                // The empty row carries the device when there is one, so its holder can dim the
                // message.
                true -> dataSet.addItem(DeviceItemType.EmptyCallLog, device)
                else -> dataSet.addKind(DeviceItemType.EmptyCallLog)
            }
        }

        // Uses a full refresh, because the number of rows after the first two can change to any
        // count.
        notifyDataSetChanged()
    }
}
