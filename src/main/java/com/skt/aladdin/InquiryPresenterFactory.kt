/*
 * Koin definition for the 1:1 inquiry view model, where each invocation constructs a new
 * InquiryApi for it instead of resolving one from the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.inquiry.InquiryViewModel
import com.skt.aladdin.ui.customercenter.inquiry.network.InquiryApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 1:1 문의
 */
internal object InquiryPresenterFactory : (Scope, DefinitionParameters) -> InquiryViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InquiryViewModel {
        return InquiryViewModel(InquiryApi())
    }
}
