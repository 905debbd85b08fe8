/*
 * Builds a FAQViewModel for Koin, giving it a FAQNetworkClient made inside invoke.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.faq.main.FAQViewModel
import com.skt.aladdin.ui.faq.main.network.FAQNetworkClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * [FAQViewModel] Injection을 위한 Factory
 */
object FaqMainFactory : Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") DefinitionParameters, FAQViewModel> {

    override fun invoke(viewModel: Scope, it: DefinitionParameters): FAQViewModel {
        // A new client is made for each call, so the view model gets its data through its own
        // client rather than through an object held by the container.
        val networkClient = FAQNetworkClient()

        return FAQViewModel(networkClient)
    }
}
