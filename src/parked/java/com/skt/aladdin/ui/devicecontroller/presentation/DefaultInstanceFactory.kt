/*
 * Singleton function that builds a new DeviceRepository each time it is invoked.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import com.skt.aladdin.ui.device.DeviceRepository

private object DefaultInstanceFactory : () -> DeviceRepository {
    override fun invoke() = DeviceRepository()

}
