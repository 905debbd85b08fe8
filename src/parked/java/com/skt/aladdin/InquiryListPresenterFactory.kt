package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.inquirylist.InquiryListViewModel
import com.skt.aladdin.ui.customercenter.inquirylist.network.InquiryListService

/**
 * 1:1 문의
 */
internal object InquiryListPresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> InquiryListViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): InquiryListViewModel {
        // Each view model gets a new InquiryListService; neither argument is read.
        return InquiryListViewModel(InquiryListService())
    }
}
