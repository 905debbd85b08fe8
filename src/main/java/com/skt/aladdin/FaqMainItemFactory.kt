/*
 * Supplies a FAQCategoryAdapter to Koin, connected to a FAQViewModel holder that the caller passes
 * as a definition parameter.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.faq.main.FAQViewModel
import com.skt.aladdin.ui.faq.main.adapter.FAQCategoryAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * [FAQCategoryAdapter] Injection을 위한 Factory
 */
object FaqMainItemFactory : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") DefinitionParameters, FAQCategoryAdapter> {

    override fun invoke(factory: Scope, params: DefinitionParameters): FAQCategoryAdapter {
        // Read from the first parameter slot, so the caller decides which view model holder this
        // adapter is given.
        val viewModelHolder: ViewModelHolder<FAQViewModel> = params.component1()

        return FAQCategoryAdapter(viewModelHolder)
    }
}
