package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.inquiry.InquiryViewModel
import com.skt.aladdin.ui.customercenter.inquiry.network.InquiryApi

/**
 * 1:1 문의
 */
internal object InquiryPresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> InquiryViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): InquiryViewModel {
        // Each view model gets its own InquiryApi instance; scope and parameters are unused.
        return InquiryViewModel(InquiryApi())
    }
}
