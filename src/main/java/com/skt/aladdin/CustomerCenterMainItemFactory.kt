/*
 * Koin definition that builds the customer center main list adapter, passing it the first
 * definition parameter the caller supplies at resolution time.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.main.adapter.CustomerMenuAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 고객 센터 메인 리스트 어댑터
 */
internal object CustomerCenterMainItemFactory : (Scope, DefinitionParameters) -> CustomerMenuAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomerMenuAdapter {
        return CustomerMenuAdapter(parameters.component1())
    }
}
