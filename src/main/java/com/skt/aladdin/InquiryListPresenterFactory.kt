/*
 * Koin definition for the 1:1 inquiry list view model, which receives its own new
 * InquiryListService each time the definition runs rather than one shared through the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.inquirylist.InquiryListViewModel
import com.skt.aladdin.ui.customercenter.inquirylist.network.InquiryListService
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 1:1 문의
 */
internal object InquiryListPresenterFactory : (Scope, DefinitionParameters) -> InquiryListViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InquiryListViewModel {
        return InquiryListViewModel(InquiryListService())
    }
}
