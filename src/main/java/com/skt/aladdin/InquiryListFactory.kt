/*
 * Supplies an InquiryAdapter to Koin, bound to the InquiryListViewModel holder that the caller
 * passes in.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.inquirylist.InquiryListViewModel
import com.skt.aladdin.ui.customercenter.inquirylist.adapter.InquiryAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 문의 리스트 어댑터 Factory
 */
object InquiryListFactory : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") DefinitionParameters, InquiryAdapter> {

    override fun invoke(factory: Scope, params: DefinitionParameters): InquiryAdapter {
        // Taken from the first definition parameter, so the caller must pass the holder when
        // requesting the adapter; no default is resolved from the scope.
        val viewModelHolder: ViewModelHolder<InquiryListViewModel> = params.component1()
        return InquiryAdapter(viewModelHolder)
    }
}
