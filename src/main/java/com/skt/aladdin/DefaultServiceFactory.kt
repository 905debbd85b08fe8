/*
 * Builds a DefaultServiceViewModel for Koin, giving it a DefaultServiceRepository that invoke
 * creates itself.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.defaultservice.viewmodel.DefaultServiceViewModel
import com.skt.aladdin.ui.setting.device.defaultservice.network.DefaultServiceRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * [DefaultServiceViewModel] Injection을 위한 Factory
 */
internal object DefaultServiceFactory : Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") DefinitionParameters, DefaultServiceViewModel> {

    override fun invoke(viewModel: Scope, it: DefinitionParameters): DefaultServiceViewModel {
        // A new repository is built on every call, so each view model gets its own instance and
        // none is shared through the container.
        val repository = DefaultServiceRepository()

        return DefaultServiceViewModel(repository)
    }
}
