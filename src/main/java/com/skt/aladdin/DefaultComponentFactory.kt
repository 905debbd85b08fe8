/*
 * Provides a DeviceColorViewModel constructed with no dependencies, so every call yields a new
 * instance.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.device.model.DeviceColorViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object DefaultComponentFactory : (Scope, DefinitionParameters) -> DeviceColorViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceColorViewModel {
        return DeviceColorViewModel()
    }

}
