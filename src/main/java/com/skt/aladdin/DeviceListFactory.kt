/*
 * Supplies a DeviceListAdapter to Koin, tied to a DeviceListViewModel holder that the caller
 * passes in rather than one looked up from the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.devicelist.DeviceListViewModel
import com.skt.aladdin.ui.setting.device.devicelist.adapter.DeviceListAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * DeviceListAdapter Injection을 위한 Factory
 */
object DeviceListFactory : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") DefinitionParameters, DeviceListAdapter> {

    override fun invoke(factory: Scope, params: DefinitionParameters): DeviceListAdapter {
        // The holder must be the first definition parameter, because component1 reads position 0
        // and returns it as this type.
        val viewModelHolder: ViewModelHolder<DeviceListViewModel> = params.component1()

        return DeviceListAdapter(viewModelHolder)
    }
}
