/*
 * Singleton function object that returns a fresh UserDeviceListAdapter each time it is invoked.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import com.skt.aladdin.ui.devicecontroller.presentation.list.UserDeviceListAdapter

private object DeviceControllerFactory : () -> UserDeviceListAdapter {
    override fun invoke() = UserDeviceListAdapter()
}
