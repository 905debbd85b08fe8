package com.skt.aladdin

import com.skt.aladdin.ui.setting.terms.TermsUserViewModel
import com.skt.aladdin.ui.setting.terms.network.TermsUserRepository

/**
 * 이용약관 및 약관 고지
 */
internal object TermsPresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> TermsUserViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): TermsUserViewModel {
        // TermsUserRepository is built here on each call rather than obtained through scope.
        return TermsUserViewModel(TermsUserRepository())
    }
}
