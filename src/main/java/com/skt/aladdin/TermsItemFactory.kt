/*
 * Koin definition for the terms adapter, constructed from the first definition parameter the
 * caller passes at resolution time.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.terms.adapter.TermsUserAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 약관 adapter
 */
internal object TermsItemFactory : (Scope, DefinitionParameters) -> TermsUserAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TermsUserAdapter {
        return TermsUserAdapter(parameters.component1())
    }
}
