/*
 * Koin definition for the device info view model, pairing the DeviceInfoRepository already
 * registered in the scope with a newly constructed LocationProvider.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.device.LocationProvider
import com.skt.aladdin.ui.setting.device.info.DeviceInfoRepository
import com.skt.aladdin.ui.setting.device.info.DeviceInfoViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 기기 정보 controller
 */
internal object DeviceInfoControllerFactory : (Scope, DefinitionParameters) -> DeviceInfoViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceInfoViewModel {
        // With a null qualifier and null parameters, get resolves the default unqualified
        // DeviceInfoRepository definition.
        return DeviceInfoViewModel(scope.get(DeviceInfoRepository::class, null, null), LocationProvider())
    }
}
