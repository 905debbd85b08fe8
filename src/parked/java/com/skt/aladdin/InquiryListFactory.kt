package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.inquirylist.adapter.InquiryAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

/**
 * 문의 리스트 어댑터 Factory
 */
object InquiryListFactory : Function2<@ParameterName(name = "\$this\$factory") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, InquiryAdapter> {

    /**
     * Only params is used; the adapter is built around the ViewModelHolder obtained from it.
     */
    override fun invoke(factory: n.b.c.l.a, params: n.b.c.i.a): InquiryAdapter {
        val viewModelHolder = params.a<ViewModelHolder>()
        return InquiryAdapter(viewModelHolder)
    }
}
