/*
 * Koin definition that creates a new CustomerCenterViewModel with no dependencies, ignoring the
 * scope and any definition parameters passed in.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.main.CustomerCenterViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 고객 센터 메인 리스트
 */
internal object CustomerCenterMainPresenterFactory : (Scope, DefinitionParameters) -> CustomerCenterViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomerCenterViewModel {
        return CustomerCenterViewModel()
    }
}
