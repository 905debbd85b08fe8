/*
 * Builds a FAQSearchViewModel for Koin, pairing it with a FAQSearchRepository created within
 * invoke.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.faq.search.FAQSearchViewModel
import com.skt.aladdin.ui.faq.search.network.FAQSearchRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * [FAQSearchViewModel] Injection을 위한 Factory
 */
object FaqSearchFactory : Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") DefinitionParameters, FAQSearchViewModel> {

    override fun invoke(viewModel: Scope, it: DefinitionParameters): FAQSearchViewModel {
        // Constructed on each call, so view model instances made by this factory never share a
        // repository.
        val repository = FAQSearchRepository()

        return FAQSearchViewModel(repository)
    }

}
