/*
 * Koin definition function that builds DefaultServiceViewModel from a DeviceRepository and a
 * DefaultServiceRepository it constructs itself rather than resolving them from the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.setting.defaultservice.DefaultServiceViewModel
import com.skt.aladdin.ui.setting.device.defaultservice.network.DefaultServiceRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object DefaultServiceViewModelFactory :
    Function2<Scope, DefinitionParameters, DefaultServiceViewModel> {
    /**
     * Each call creates its own pair of repositories, so none are shared with other definitions.
     */
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): DefaultServiceViewModel =
        DefaultServiceViewModel(DeviceRepository(), DefaultServiceRepository())
}
