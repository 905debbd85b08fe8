/*
 * Turns a devices-info response into a list of group devices, one per entry via fromDevice, and
 * gives an empty list when the devices field is null.
 */
package com.skt.aladdin.ui.services.smarthome

import com.skt.aladdin.ui.services.smarthome.model.SmartHomeDevicesInfo
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroupDevice
import io.reactivex.functions.Function

internal object DeviceInfoMapper : Function<SmartHomeDevicesInfo, List<SmartHomeGroupDevice>> {
    override fun apply(it: SmartHomeDevicesInfo): List<SmartHomeGroupDevice> = it.devices?.map { SmartHomeGroupDevice.fromDevice(it) } ?: listOf()
}
