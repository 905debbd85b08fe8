/*
 * Shows a list of user devices to choose from and marks as selected each one whose deviceId equals
 * the given device's. Every update replaces the whole data set and redraws all rows.
 */
package com.skt.aladdin.ui.menupanel.adapter

import android.annotation.SuppressLint
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.menupanel.holder.DeviceSelectHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class DeviceSelectAdapter : ItemAdapter<MenuPanelItemType>() {

    /**
     * All MenuPanelItemType kinds are registered, but updateDeviceList adds only
     * DEVICE_INFO_SELECT rows.
     */
    override fun createCreators(): Array<ItemKinds> = arrayOf(*MenuPanelItemType.values())

    @SuppressLint("NotifyDataSetChanged")
    fun updateDeviceList(deviceList: List<UserDevice>, device : UserDevice?) {
        val list = deviceList.map {
            // With a null device the comparison is against null, so a row is selected only if its
            // own deviceId is null.
            DeviceSelectHolder.Parameter(it, it.deviceId == device?.deviceId)
        }
        dataSet.clear()
        dataSet.addItems(MenuPanelItemType.DEVICE_INFO_SELECT, list)
        notifyDataSetChanged()
    }

}
