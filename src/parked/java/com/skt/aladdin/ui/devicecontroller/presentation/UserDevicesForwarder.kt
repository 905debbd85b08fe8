/*
 * Callback that hands each received list of user devices to a UserDeviceListAdapter through
 * setUserDevices, so it can be passed wherever a list-consuming lambda is expected.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.devicecontroller.presentation.list.UserDeviceListAdapter

private class UserDevicesForwarder(
    private val receiver: UserDeviceListAdapter,
) : (List<UserDevice>) -> Unit {
    override fun invoke(devices: List<UserDevice>) {
        receiver.setUserDevices(devices)
    }
}
