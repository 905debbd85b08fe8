/*
 * Builds a DeviceManualViewModel for Koin, pairing it with a DeviceManualRepository created inside
 * invoke.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.devicemanual.DeviceManualViewModel
import com.skt.aladdin.ui.customercenter.devicemanual.network.DeviceManualRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * DeviceManualViewModel Injection을 위한 Factory
 */
object DeviceManualFactory : Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") DefinitionParameters, DeviceManualViewModel> {

    override fun invoke(factory: Scope, it: DefinitionParameters): DeviceManualViewModel {
        // Built fresh on each call, so every view model owns a separate repository instead of
        // sharing one registered in the container.
        val repository = DeviceManualRepository()

        return DeviceManualViewModel(repository)
    }
}
