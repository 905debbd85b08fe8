package com.skt.aladdin.ui.bluetooth.devicelist

import com.skt.aladdin.business.bluetooth.data.bond.BTDevice
import com.skt.aladdin.business.bluetooth.data.bond.BTScanDevice
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class BluetoothDeviceListAdapter : ItemAdapter<BluetoothSectionType>() {

    override fun createCreators(): Array<out ItemKinds> = BluetoothSectionType.values()

    fun addSearchDevice(scanDevice: BTScanDevice) {
        dataSet.let {
            // The same position is used for the insert and the o() call, so the two stay in step.
            val position = it.w()
            dataSet.b(position, BluetoothSectionType.BLUETOOTH_SEARCH, scanDevice)
            o(position)
        }
    }

    fun setBondedDevices(btList: List<BTDevice>) {
        dataSet.run {
            // Both data-set calls finish before m() runs on the adapter.
            i()
            f(BluetoothSectionType.BLUETOOTH_BONDED, btList)
        }
        m()
    }

    fun updateBondedDeviceState(address: String) {
        dataSet.n().filterIsInstance<BTDevice>().forEach {
            it.run {
                copy(isConnected = (this.address == address))
            }
        }
        m()
    }

    fun updateSearchDeviceStatus(position: Int, isShown: Boolean) {
        val data = dataSet.l(position)
        // A row at this position holding anything other than a BTScanDevice is left untouched.
        if (data is BTScanDevice) {
            data.copy(isRemoveBond = isShown)?.let {
                dataSet.x(position, it)
                n(position)
            }
        }
    }

    fun resetBondedDeviceStatus(position: Int) {
        val data = dataSet.l(position)
        // Only a BTDevice row is reset; any other item at the position is left as it is.
        if (data is BTDevice) {
            data.copy(isConnected = false)?.let {
                dataSet.x(position, it)
                n(position)
            }
        }
    }

    fun removeDevice(position: Int) {
        // The row leaves the data set before v() is called with the same position.
        dataSet.t(position)
        v(position)
    }
}
