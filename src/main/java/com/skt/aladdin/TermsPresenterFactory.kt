/*
 * Koin definition for the terms of use view model, which hands the view model a newly created
 * TermsUserRepository rather than a scope-managed one.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.terms.TermsUserViewModel
import com.skt.aladdin.ui.setting.terms.network.TermsUserRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 이용약관 및 약관 고지
 */
internal object TermsPresenterFactory : (Scope, DefinitionParameters) -> TermsUserViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TermsUserViewModel {
        return TermsUserViewModel(TermsUserRepository())
    }
}
