/*
 * Supplies a FAQSelectAdapter to Koin, bound to the FAQViewModel holder given as a definition
 * parameter.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.faq.main.FAQViewModel
import com.skt.aladdin.ui.faq.main.adapter.FAQSelectAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * [FAQSelectAdapter] Injection을 위한 Factory
 */
object FaqCategoryFactory : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") DefinitionParameters, FAQSelectAdapter> {

    override fun invoke(factory: Scope, params: DefinitionParameters): FAQSelectAdapter {
        // Reads position 0 of the parameters as the holder. The same holder type also feeds
        // FAQCategoryAdapter in FaqMainItemFactory.
        val viewModelHolder: ViewModelHolder<FAQViewModel> = params.component1()

        return FAQSelectAdapter(viewModelHolder)
    }
}
