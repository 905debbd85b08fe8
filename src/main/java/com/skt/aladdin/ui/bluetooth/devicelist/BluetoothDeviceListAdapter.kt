/*
 * Keeps the Bluetooth settings list as one data set of bonded-device rows (BTDevice) and
 * search-result rows (BTScanDevice), each tagged with a BluetoothSectionType that picks its view
 * holder. A row change does not edit the stored object: it builds a data-class copy, puts it back
 * with dataSet.updateData, then notifies the RecyclerView for that position or for the whole list.
 * Positions passed in are data-set indexes, so callers must take them from the list as it is now.
 */
package com.skt.aladdin.ui.bluetooth.devicelist

import com.skt.aladdin.business.bluetooth.data.bond.BTDevice
import com.skt.aladdin.business.bluetooth.data.bond.BTScanDevice
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class BluetoothDeviceListAdapter : ItemAdapter<BluetoothSectionType>() {

    override fun createCreators(): Array<out ItemKinds> = BluetoothSectionType.values()

    /**
     * Search results are always appended after every existing row, whether bonded or search.
     */
    fun addSearchDevice(scanDevice: BTScanDevice) {
        dataSet.let {
            // The same position is used for the insert and notifyItemInserted, so the two stay in step.
            val position = it.size()
            dataSet.insertItem(position, BluetoothSectionType.BLUETOOTH_SEARCH, scanDevice)
            notifyItemInserted(position)
        }
    }

    /**
     * Replaces the whole data set, search rows included, with the bonded list; an empty list
     * leaves the adapter empty.
     */
    fun setBondedDevices(btList: List<BTDevice>) {
        dataSet.run {
            // Both data-set calls finish before notifyDataSetChanged() runs on the adapter.
            clear()
            addItems(BluetoothSectionType.BLUETOOTH_BONDED, btList)
        }
        notifyDataSetChanged()
    }

    /**
     * Marks each bonded row connected only when its address equals the given one: with rows A and
     * B and address B, A becomes false and B true. Search rows are skipped, and the full refresh
     * redraws every row.
     */
    fun updateBondedDeviceState(address: String) {
        dataSet.getAllData().forEachIndexed { position, data ->
            if (data is BTDevice) {
                data.copy(isConnected = (data.address == address))?.let {
                    dataSet.updateData(position, it)
                }
            }
        }
        notifyDataSetChanged()
    }

    fun updateSearchDeviceStatus(position: Int, isShown: Boolean) {
        val data = dataSet.getData(position)
        if (data is BTScanDevice) {
            data.copy(isConnectNow = isShown)?.let {
                dataSet.updateData(position, it)
                notifyItemChanged(position)
            }
        }
    }

    fun resetBondedDeviceStatus(position: Int) {
        val data = dataSet.getData(position)
        if (data is BTDevice) {
            data.copy(isConnected = false)?.let {
                dataSet.updateData(position, it)
                notifyItemChanged(position)
            }
        }
    }

    fun removeDevice(position: Int) {
        // The row leaves the data set before notifyItemRemoved is called with the same position.
        dataSet.removeAt(position)
        notifyItemRemoved(position)
    }
}
