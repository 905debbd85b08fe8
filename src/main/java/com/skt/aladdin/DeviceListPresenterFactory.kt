/*
 * Koin definition for the device list view model, built from a new DeviceRepository and a new
 * DeviceScanService; nothing is looked up from the scope and the parameters are unused.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.bluetoothconnection.DeviceScanService
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.setting.device.devicelist.DeviceListViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object DeviceListPresenterFactory : (Scope, DefinitionParameters) -> DeviceListViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceListViewModel {
        return DeviceListViewModel(DeviceRepository(), DeviceScanService())
    }
}
