/*
 * Marks which user devices are the currently selected one by pairing a device list with a holder
 * of the selected device, producing one selection entry per device in list order.
 */
package com.skt.aladdin.ui.setting.device.devicelist

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.setting.device.devicelist.model.DeviceSelection
import com.skt.nugumobilebase.holder.ValueHolder
import io.reactivex.functions.Function

object DeviceItemMapper :
    Function<Pair<List<UserDevice>, ValueHolder<UserDevice>>, List<DeviceSelection>> {
    override fun apply(zipped: Pair<List<UserDevice>, ValueHolder<UserDevice>>): List<DeviceSelection> {
        val selectedDevice = zipped.second
        return zipped.first.map {
            // Matching is by deviceId alone, so a listed device whose id equals the holder's
            // device id is flagged.
            DeviceSelection(
                isSelected = it.deviceId == selectedDevice.value?.deviceId,
                deviceInfo = it
            )
        }.toList()
    }
}
