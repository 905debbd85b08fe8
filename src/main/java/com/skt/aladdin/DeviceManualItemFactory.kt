/*
 * Supplies a DeviceManualAdapter to Koin. The adapter is tied to whichever DeviceManualViewModel
 * holder the caller passes at injection time.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.devicemanual.DeviceManualViewModel
import com.skt.aladdin.ui.customercenter.devicemanual.adapter.DeviceManualAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * [DeviceManualAdapter] Injection을 위한 Factory
 */
object DeviceManualItemFactory : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") DefinitionParameters, DeviceManualAdapter> {

    override fun invoke(factory: Scope, params: DefinitionParameters): DeviceManualAdapter {
        // Reads the holder from the first definition parameter, so callers must put a
        // ViewModelHolder<DeviceManualViewModel> there; nothing is looked up from the scope.
        val viewModelHolder: ViewModelHolder<DeviceManualViewModel> = params.component1()

        return DeviceManualAdapter(viewModelHolder)
    }
}
