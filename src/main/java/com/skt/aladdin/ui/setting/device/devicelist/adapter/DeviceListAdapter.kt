/*
 * Shows the device settings list in a RecyclerView, driven by the three LiveData streams of
 * DeviceListViewModel. A loaded device list replaces the whole data set, each newly found device
 * is inserted at the top, and a selection change moves the selected flag between entries and
 * refreshes only the rows it touched. Row types and their creators come from the SettingMenu
 * kinds.
 */
package com.skt.aladdin.ui.setting.device.devicelist.adapter

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.deviceconnection.ui.search.model.SearchDevice
import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.device.devicelist.DeviceListViewModel
import com.skt.aladdin.ui.setting.device.devicelist.model.DeviceSelection
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class DeviceListAdapter(
    delegation: ViewModelHolder<DeviceListViewModel>
) : LifecycleAdapter<SettingMenu, DeviceListViewModel>(delegation) {

    /**
     * Observers are registered once, at construction; null values are ignored.
     */
    init {
        delegation.viewModel.apply {
            observe(deviceList) { deviceItems -> deviceItems ?: return@observe;
                setDeviceList(deviceItems)
            }

            observe(searchDevice) { newDevice -> newDevice ?: return@observe;
                addDeviceFindNewItem(newDevice)
            }

            observe(selectedDeviceList) { value -> value ?: return@observe; val (device, deviceList) = value;
                updateSelectedDevice(device, deviceList)
            }
        }
    }

    /**
     * 등록 대기중인 새로운 기기를 추가한다.
     * @param device SearchDevice
     */
    private fun addDeviceFindNewItem(device: SearchDevice) {
        // Inserted at position 0, so the most recently found device appears first, above all
        // earlier entries.
        dataSet.insertItem(0, SettingMenu.DEVICE_CONNECTION_FIND_NEW, device)
        notifyItemInserted(0)
    }

    /**
     * 기기 목록을 설정한다.
     * @param device List<DeviceSelection>
     */
    private fun setDeviceList(device: List<DeviceSelection>) {
        // The full reset removes any found-device rows inserted earlier, along with the old list.
        dataSet.clear()
        dataSet.addItems(SettingMenu.DEVICE_CONNECTION_CONNECTED, device)
        notifyDataSetChanged()
    }

    /**
     * 선택된 기기의 UI를 갱신한다.
     * @param device UserDevice
     * @param deviceList List<DeviceSelection>
     */
    private fun updateSelectedDevice(device: UserDevice?, deviceList: List<DeviceSelection>) {
        // A null device or an empty list leaves the rows unchanged.
        if (device == null || deviceList.isEmpty()) return

        // Example: with A selected and B chosen, A is cleared and refreshed, then B is set and
        // refreshed; if A is chosen again, A is cleared and then set back within the same
        // iteration.
        deviceList.forEach { item ->
            if (item.isSelected) {
                item.isSelected = false
                updateDeviceItem(item)
            }

            // Items are mutated in place, so the cached list in the view model reflects the new
            // selection too.
            if (item.deviceInfo.deviceId == device.deviceId) {
                item.isSelected = true
                updateDeviceItem(item)
            }
        }
    }

    /**
     * 기기 목록의 아이템을 갱신한다.
     * @param deviceSelection DeviceSelection
     */
    private fun updateDeviceItem(deviceSelection: DeviceSelection) {
        // A negative index means the item is not in the current data set, and nothing is
        // refreshed.
        val position = dataSet.indexOfData(deviceSelection)
        if (position >= 0) {
            dataSet.updateData(position, deviceSelection)
            notifyItemChanged(position)
        }
    }

    /**
     * Every SettingMenu value is offered as a row kind.
     */
    override fun createCreators(): Array<out ItemKinds> = SettingMenu.values()
}
