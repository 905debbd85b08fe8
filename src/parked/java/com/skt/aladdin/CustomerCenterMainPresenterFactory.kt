package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.main.CustomerCenterViewModel

/**
 * 고객 센터 메인 리스트
 */
internal object CustomerCenterMainPresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> CustomerCenterViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): CustomerCenterViewModel {
        // Takes no dependencies; both arguments are ignored, and each call returns a new instance.
        return CustomerCenterViewModel()
    }
}
